/*
 * Stand-in for the old report engine's JasperReport: holds a compiled JasperReports 6 report.
 */
package dori.jasper.engine;

public class JasperReport
{
		final net.sf.jasperreports.engine.JasperReport report;

		public JasperReport(net.sf.jasperreports.engine.JasperReport report)
		{
				this.report = report;
		}
}
