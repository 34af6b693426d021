/*
 * Stand-in for the host server's PollAPI: the polling objects that have data, one for each
 * distinct PolledData.NAME, read through NmsUtil.relapi.
 */
package com.adventnet.nms.poll;

import com.adventnet.nms.util.NmsUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class PollAPI
{
		public Vector getPollingObjects() throws SQLException
		{
				Vector polls = new Vector();
				ResultSet rs = NmsUtil.relapi.executeQuery(NmsUtil.relapi.getPreparedStatement("select distinct NAME from PolledData order by NAME"));
				try
				{
						while (rs.next())
								polls.add(new PollingObject(rs.getString(1)));
				}
				finally
				{
						rs.close();
				}
				return polls;
		}
}
