/*
 * Stand-in for the old report engine's JasperPrint: holds a filled JasperReports 6 report.
 */
package dori.jasper.engine;

public class JasperPrint
{
		final net.sf.jasperreports.engine.JasperPrint print;

		JasperPrint(net.sf.jasperreports.engine.JasperPrint print)
		{
				this.print = print;
		}
}
