/*
 * Stand-in for the old report engine's JRResultSetDataSource: JasperReports 6's own, under the old name.
 */
package dori.jasper.engine;

import java.sql.ResultSet;

public class JRResultSetDataSource extends net.sf.jasperreports.engine.JRResultSetDataSource
{
		public JRResultSetDataSource(ResultSet resultSet)
		{
				super(resultSet);
		}
}
