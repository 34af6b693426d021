/*
 * Stand-in for the old report engine's JasperManager: fillReport hands on to JasperReports 6.
 */
package dori.jasper.engine;

import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;

public class JasperManager
{
		public static JasperPrint fillReport(JasperReport jasperReport, Map parameters, JRDataSource dataSource) throws JRException
		{
				return new JasperPrint(JasperFillManager.fillReport(jasperReport.report, parameters, dataSource));
		}
}
