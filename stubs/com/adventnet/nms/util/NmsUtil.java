/*
 * Stand-in for the host server's NmsUtil: only the members the reports call.
 * AIM_ROOT is the server's home, from the setting nms.home; relapi hands its SQL on to JDBC with
 * the settings nms.db.url, nms.db.user and nms.db.password; getAPI("PollAPI") gives the PollAPI
 * stand-in.
 */
package com.adventnet.nms.util;

import com.adventnet.nms.poll.PollAPI;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class NmsUtil
{
		public static String AIM_ROOT = new File(System.getProperty("nms.home", "target/reports")).getAbsolutePath();

		public static RelationalAPI relapi = new RelationalAPI();

		public static Object getAPI(String name)
		{
				return "PollAPI".equals(name) ? new PollAPI() : null;
		}

		/**
		 * The server's database access: one connection, opened again when it is lost.
		 */
		public static class RelationalAPI
		{
				private Connection connection;

				public synchronized PreparedStatement getPreparedStatement(String sql) throws SQLException
				{
						if (connection == null || !connection.isValid(2))
								connection = DriverManager.getConnection(System.getProperty("nms.db.url", "jdbc:mariadb://localhost:3306/reports"),
										System.getProperty("nms.db.user", "reports"), System.getProperty("nms.db.password", "reports"));
						return connection.prepareStatement(sql);
				}

				/**
				 * The statement closes with its result set.
				 */
				public ResultSet executeQuery(PreparedStatement statement) throws SQLException
				{
						statement.closeOnCompletion();
						return statement.executeQuery();
				}
		}
}
