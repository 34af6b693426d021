/*
 * Stand-in for the host server's PureServerUtils: only the name of its database, which picks the
 * SQL dialect, from the setting nms.database.
 */
package com.adventnet.nms.util;

public class PureServerUtils
{
		public static String getDatabaseName()
		{
				return System.getProperty("nms.database", "mysql");
		}
}
