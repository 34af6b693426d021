/*
 * Stand-in for the old report engine's JRLoader: loads a file with JasperReports 6 and gives a
 * compiled report as the old engine's JasperReport.
 */
package dori.jasper.engine.util;

import dori.jasper.engine.JasperReport;

import net.sf.jasperreports.engine.JRException;

public class JRLoader
{
		public static Object loadObject(String fileName) throws JRException
		{
				Object object = net.sf.jasperreports.engine.util.JRLoader.loadObjectFromFile(fileName);
				if (object instanceof net.sf.jasperreports.engine.JasperReport)
						return new JasperReport((net.sf.jasperreports.engine.JasperReport) object);
				return object;
		}
}
