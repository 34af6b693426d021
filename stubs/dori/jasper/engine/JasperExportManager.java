/*
 * Stand-in for the old report engine's JasperExportManager: the PDF and HTML exports hand on to
 * JasperReports 6.
 */
package dori.jasper.engine;

import net.sf.jasperreports.engine.JRException;

public class JasperExportManager
{
		public static void exportReportToPdfFile(JasperPrint jasperPrint, String destFileName) throws JRException
		{
				net.sf.jasperreports.engine.JasperExportManager.exportReportToPdfFile(jasperPrint.print, destFileName);
		}

		public static void exportReportToHtmlFile(JasperPrint jasperPrint, String destFileName) throws JRException
		{
				net.sf.jasperreports.engine.JasperExportManager.exportReportToHtmlFile(jasperPrint.print, destFileName);
		}
}
