/*
 * Builds and runs top-N report queries over polled performance data, and maps report display names
 * to internal report names and units. getReports fills in defaults and asks getSQLQueryString for
 * SQL. That method picks one builder per database product name. Each builder escapes the name
 * pattern, sets a time window and a row limit in its own dialect, and stores the text in the
 * shared queryString field. The time windows end at local midnight of the day the instance was
 * built, held in timeVal. Builders overwrite queryString and minTimeVal on every call, so
 * concurrent use of one instance mixes them.
 */
package com.adventnet.nms.webclient.report;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureServerUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class ReportsViewUtil
{
	/**
	 * Holds the most recent SQL built by any builder; getReports uses its own local copy instead.
	 */
	String queryString=null;
	/**
	 * Replaced by the constructor with today's midnight, so the current-time value here never
	 * reaches a query.
	 */
	long timeVal= System.currentTimeMillis();
	long minTimeVal = 0;
	/**
	 * One day in milliseconds, 86,400,000; 30*yesterday is computed in long arithmetic, giving
	 * 2,592,000,000 without int overflow.
	 */
	long yesterday = 24*60*60*1000L;
	/**
	 * Seven days in milliseconds, 604,800,000.
	 */
	long timeValof7Days =7*24*60*60*1000L;

	public ReportsViewUtil()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Keeps today's year, month and day and zeroes hour, minute and second.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),0,0,0);
		//set(...) leaves the milliseconds of now in place
		calendar.set(Calendar.MILLISECOND,0);
		// From here timeVal is fixed for this instance, so an instance kept past midnight still
		// reports windows ending at the day it was created.
		timeVal = (calendar.getTime()).getTime();
	}

	/**
	 * Normalises a display name or an internal report name to the internal name and its unit. Both
	 * spellings are accepted, so passing the result back in gives the same answer.
	 */
	public Properties getCustomizeData( String reportType,String agentType )
	{
		Properties returnValues =new Properties();
		String units=null;

		// For CPU, only a Router agent changes the name; any other agent, including Switch, gets
		// CPUUtilization.
		if(reportType.equals("CPU Utilization") ||reportType.equals("CPUUtilization") ||reportType.equals("RouterCPUUtilization"))
		{
			units="%";
			reportType="CPUUtilization";
			if(agentType.equals("Router"))
			reportType="RouterCPUUtilization";
		}
		else if(reportType.equals("Memory Utilization") || reportType.equals("MemoryUtilization")||reportType.equals("RouterMemoryUtilization")||reportType.equals("CiscoSwitchMemoryUtilization"))
		{
			units="%";
			reportType="MemoryUtilization";
			// The Router and Switch checks are separate ifs, but the two names cannot both match,
			// so at most one override applies.
			if(agentType.equals("Router"))
			reportType="RouterMemoryUtilization";
			if(agentType.equals("Switch"))
			reportType="CiscoSwitchMemoryUtilization";
		}
		else if(reportType.equals("Rx Traffic") || reportType.equals("Device_INTERFACE_in_octets"))
		{
			units="Kbps";
			reportType="Device_INTERFACE_in_octets";
		}
		else if(reportType.equals("Tx Traffic") || reportType.equals("Device_INTERFACE_out_octets"))
		{
			units="Kbps";
			reportType="Device_INTERFACE_out_octets";
		}
		else if(reportType.equals("Tx Utilization") || reportType.equals("InterfaceOutUtilization"))
		{
			units="%";
			reportType="InterfaceOutUtilization";
		}
		else if(reportType.equals("Rx Utilization")||reportType.equals("InterfaceInUtilization"))
		{
			units="%";
			reportType="InterfaceInUtilization";
		}
		else if(reportType.equals("Rx Errors") || reportType.equals("ReceiveErrors") )
		{
			units="bps";
			reportType="ReceiveErrors";
		}
		else if(reportType.equals("Tx Errors") || reportType.equals("TransmitErrors") )
		{
			units="bps";
			reportType="TransmitErrors";
		}
		else if(reportType.equals(""))
		{
			units="Kbps";
			reportType="INTERFACE_in_octets";
		}
		// A report type that matches no branch is returned unchanged, and units keeps its initial
		// value.
		returnValues.setProperty("units",units);
		returnValues.setProperty("reportType",reportType);
		return returnValues;
	}




	//Function to get the list of reports to display
	public Vector getReports(String rowcount,String name,String res)
	{
		ResultSet resultSet = null;
		String temp1 = null;
		Vector rs = new Vector();
		String VAL_RT=null;

		// Missing inputs default to ten rows over today's hourly data.
		if(rowcount == null || rowcount.equals(""))
			rowcount = "10";
		if (name == null || name.equals(""))
			name="Today";

		// The returned SQL may already carry a row limit. For dialects without one, only the loop
		// count below caps the result.
		String queryString=getSQLQueryString(rowcount,name,res);

		try
		{
			resultSet = NmsUtil.relapi.executeQuery(NmsUtil.relapi.getPreparedStatement(queryString));
			int i=0;
			//Add the row to the vector 'rs'
			while(resultSet.next()&&i<(Integer.parseInt(rowcount)))
			{
	                    i++;
			    Properties temp = new Properties();
			    temp.setProperty("Name",resultSet.getString(1));
			    VAL_RT=resultSet.getString(2);
			    // The average is parsed as a float and truncated toward zero, so "42.7" is shown
			    // as "42".
			    temp.setProperty("Value",String.valueOf(new Float(VAL_RT).intValue()));
	                    temp.setProperty("MinValue",resultSet.getString(3));
	                    temp.setProperty("MaxValue",resultSet.getString(4));
			    temp1 = resultSet.getString(5);
			    // A null instance leaves the Instance key unset. The host-wide RAMUSAGE and
			    // CPUUSAGE instances are shown as "-".
			    if(temp1!=null)
			    {
				if(temp1.equals("RAMUSAGE") || temp1.equals("CPUUSAGE"))
				    temp.setProperty("Instance","-");
				else
				    temp.setProperty("Instance",temp1);
			    }
		 	    // Any exception on a later row ends the loop, and the rows added so far are still
		 	    // returned.
		 	    rs.add(temp);
		        }
		}
		catch(SQLException sqe)
		{
		    System.err.println("Problem in displaying reports page : "+sqe.getMessage());
		}
		catch(Exception e)
		{
		    System.err.println("Exception while displaying reports page : "+e.getMessage());
		}
		finally
		{
		  try
		  {
		   if ( resultSet != null )
		   resultSet.close();
		  }
		  catch(Exception e){}
		}
		return rs;
	}

	//Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeQuotes(String value)
	{
		// For example a'b becomes a''b. LIKE wildcards such as % and _ are left as they are, so
		// res is still matched as a pattern.
		return value == null ? null : value.replace("'", "''");
	}

	//Keeps only a numeric row limit; anything else yields no rows
	private static String toRowLimit(String rowcount)
	{
		try
		{
			// Parsing then printing returns only a plain integer, e.g. "25" stays "25", while "
			// 25" with a space is not trimmed and becomes "0".
			return String.valueOf(Integer.parseInt(rowcount));
		}
		catch(NumberFormatException e)
		{
			// Integer.parseInt also throws NumberFormatException for null, so a null row count
			// lands here too.
			return "0";
		}
	}

	public String getSQLQueryString(String rowcount,String time,String res)
	{
		String temp="";
		try{
			// If the lookup throws, temp stays empty and the generic branch at the end is used.
			temp=PureServerUtils.getDatabaseName();
		}
		catch(Exception ex){ex.printStackTrace();}
		// Names are compared without regard to case.
		if(temp.equalsIgnoreCase("oracle"))
		{
			queryString=getOracleQuery(rowcount,time,res);
		}
		else if(temp.equalsIgnoreCase("sybase"))
		{
			queryString=getSybaseQuery(rowcount,time,res);
		}
		else if(temp.equalsIgnoreCase("solid"))
		{
			queryString=getSolidQuery(rowcount,time,res);
		}
		else if(temp.equalsIgnoreCase("mssql"))
		{
			queryString=getMssqlQuery(rowcount,time,res);
		}
		
		else if(temp.equalsIgnoreCase("firebird"))
		{
			queryString=getFirebirdQuery(rowcount,time,res);
		}
		
		else if(temp.equalsIgnoreCase("mysql"))
		{
			queryString=getMySQLQuery(rowcount,time,res);
		}
		else 
		{
			// Any other database gets standard SQL with no row limit, so getReports' loop alone
			// caps the rows.
			res = escapeQuotes(res);

			// Today reads the hourly table with no TTIME filter. The other periods read the daily
			// table between minTimeVal and timeVal, with both bounds exclusive.
			if(time.equals("Today"))
			{
				queryString="select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
				"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_HOURLY,PolledData "+
				"where POLLID=ID AND "+
				"NAME like '"+res+"' group by AGENT,INSTANCE order by AVGVAL DESC;";

			}
			else if(time.equals("Yesterday"))
			{

				// With midnight T, the window is T-86,400,000 < TTIME < T, so rows stamped today
				// are excluded.
				minTimeVal = timeVal - yesterday;
				queryString="select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
				"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
				"where POLLID=ID AND NAME like '"+res+"' AND "+
				"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
				" group by AGENT,INSTANCE order by AVGVAL DESC;";
			}
			else if(time.equals("Last 7 days"))
			{

				minTimeVal = timeVal - timeValof7Days;
			queryString="select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC;";
			}
			else
			{

				// Any period text other than the three known ones, including null-safe unknown
				// labels, is treated as the last 30 days.
				minTimeVal = timeVal - 30*yesterday;
			queryString="select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC;";

			}

		}

		return queryString;

	}
	
	public String getMySQLQuery(String rowcount,String time,String res)
	{
		//MySQL also treats backslash as an escape character inside literals
		res = escapeQuotes(res == null ? null : res.replace("\\", "\\\\"));
		rowcount = toRowLimit(rowcount);
		//MAXVALUE is a reserved word in MySQL and MariaDB, so the column name is quoted

		if(time.equals("Today"))
		{
			queryString="select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(`MAXVALUE`) as MAXVAL,INSTANCE from REPORTS_HOURLY,PolledData "+
			"where POLLID=ID AND "+
			"NAME like '"+res+"' group by AGENT,INSTANCE order by AVGVAL DESC limit 0,"+rowcount+";";

		}
		else if(time.equals("Yesterday"))
		{
			minTimeVal = timeVal - yesterday;

			queryString ="select AGENT,"+ "avg(VAL) as AVGVAL,"+ "min(MINVALUE) as MINVAL," + "max(`MAXVALUE`) as MAXVAL,"+ "INSTANCE "+
			"from REPORTS_DAILY,"+ "PolledData "+ "where POLLID=ID "+
			"AND NAME like '"+res+"' "+
			"AND TTIME>"+minTimeVal+" AND TTIME<"+timeVal+" "+
			"group by AGENT,INSTANCE order by AVGVAL DESC limit 0,"+rowcount+";"; 
		}
		else if(time.equals("Last 7 days"))
		{

			minTimeVal = timeVal - timeValof7Days;

			queryString = "select AGENT,"
						   +"avg(VAL) as AVGVAL,"
						   +"min(MINVALUE) as MINVAL,"
							+"max(`MAXVALUE`) as MAXVAL,"
						   +"INSTANCE "
						   +"from REPORTS_DAILY,"
						   +"PolledData "
						   + "where POLLID=ID "
						   +"AND NAME like '"+res+"' "
						   +"AND TTIME>"+minTimeVal+" AND TTIME<"+timeVal+" "
						   +"group by AGENT,INSTANCE "
						   +"order by AVGVAL DESC limit 0,"+rowcount+";";
						   

		}
		else
		{

			minTimeVal = timeVal - 30*yesterday;

			queryString="select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(`MAXVALUE`) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC limit 0,"+rowcount+";";

		}


		return queryString;

	}
	
	
	
	public String getFirebirdQuery(String rowcount,String time,String res)
	{
		res = escapeQuotes(res);
		rowcount = toRowLimit(rowcount);
	
		if(time.equals("Today"))
        	{
			// FIRST n caps the result after sorting. "order by 2" sorts by the second select
			// column, AVGVAL, by position.
			queryString = "select FIRST "+rowcount+" AGENT, avg(VAL) as AVGVAL, min(MINVALUE) as MINVAL, max(MAXVALUE) as MAXVAL, "+
				"INSTANCE from REPORTS_HOURLY, PolledData where POLLID=ID AND NAME like '"+res+"' "+
                		"group by AGENT,INSTANCE order by 2 DESC";
		}
		else if(time.equals("Yesterday"))
	        {
	
	                minTimeVal = timeVal - yesterday;
	                queryString="select FIRST "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by 2 DESC";
        	}
	        else if(time.equals("Last 7 days"))
	        {
		
	         	minTimeVal = timeVal - timeValof7Days;
		   	queryString="select FIRST "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by 2 DESC";
		}
	        else
	        {
	
	                minTimeVal = timeVal - 30*yesterday;
			queryString="select FIRST "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by 2 DESC";
		}		
		
		return queryString;		
	
	}

	public String getOracleQuery(String rowcount,String time,String res)
	{
		res = escapeQuotes(res);
		rowcount = toRowLimit(rowcount);
		//ROWNUM is taken over the grouped and sorted rows, so the limit keeps the top ones

		if(time.equals("Today"))
		{
			// The inner select is named TOPROWS so that the outer query can filter it.
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_HOURLY,PolledData "+
			"where POLLID=ID AND "+
			"NAME like '"+res+"' group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM <= "+rowcount;

		}
		else if(time.equals("Yesterday"))
		{
			minTimeVal = timeVal - yesterday;
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM <= "+rowcount;
		}
		else if(time.equals("Last 7 days"))
		{

			minTimeVal = timeVal - timeValof7Days;
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM <= "+rowcount;

		}
		else
		{

			minTimeVal = timeVal - 30*yesterday;
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM <= "+rowcount;
		}


		return queryString;

	}

	public String getSybaseQuery(String rowcount,String time,String res)
	{
		res = escapeQuotes(res);
		rowcount = toRowLimit(rowcount);

		if(time.equals("Today"))
		{
			//Sybase
			queryString="select TOP "+rowcount+" AGENT, avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_HOURLY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' "+
			" group by AGENT,INSTANCE order by AVGVAL DESC";

		}
		else if(time.equals("Yesterday"))
		{
			minTimeVal = timeVal - yesterday;
			//Sybase
			queryString="select TOP "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC";
		}
		else if(time.equals("Last 7 days"))
		{

			minTimeVal = timeVal - timeValof7Days;
			queryString="select TOP "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC";

		}
		else
		{

			minTimeVal = timeVal - 30*yesterday;
			//Sybase
			queryString="select TOP "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC";
		}


		return queryString;

	}



	public String getSolidQuery(String rowcount,String time,String res)
	{
		res = escapeQuotes(res);

		//ROWNUM is taken over the grouped and sorted rows and compared with "<", so the limit is
		//rowcount + 1
		// Unlike the other dialects, rowcount does not pass through toRowLimit here. A null or
		// non-numeric value throws NumberFormatException, and getReports builds the query outside
		// its try block, so the exception reaches its caller.
		// For example, a rowcount of "10" gives "11".
		String rowcount1=String.valueOf(Integer.parseInt(rowcount)+1);

		// The same time windows as the other dialects are used here, with the limit taken from
		// rowcount1.
		if(time.equals("Today"))
		{
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_HOURLY,PolledData "+
			"where POLLID=ID AND "+
			"NAME like '"+res+"' group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM < "+rowcount1;

		}
		else if(time.equals("Yesterday"))
		{
			minTimeVal = timeVal - yesterday;
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM < "+rowcount1;
		}
		else if(time.equals("Last 7 days"))
		{

			minTimeVal = timeVal - timeValof7Days;
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM < "+rowcount1;

		}
		else
		{

			minTimeVal = timeVal - 30*yesterday;
			queryString="select * from (select AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC) TOPROWS where ROWNUM < "+rowcount1;
		}


		return queryString;

	}


	public String getMssqlQuery(String rowcount,String time,String res)
	{
		res = escapeQuotes(res);
		rowcount = toRowLimit(rowcount);

		if(time.equals("Today"))
		{
			// As in the Sybase builder, TOP n keeps the n groups with the highest average.
			queryString="select TOP "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_HOURLY,PolledData "+
			"where POLLID=ID AND "+
			"NAME like '"+res+"' group by AGENT,INSTANCE order by AVGVAL DESC";

		}
		else if(time.equals("Yesterday"))
		{
			minTimeVal = timeVal - yesterday;
			queryString="select TOP "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC";
		}
		else if(time.equals("Last 7 days"))
		{

			minTimeVal = timeVal - timeValof7Days;
			queryString="select TOP "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC";

		}
		else
		{

			// Thirty days back from today's midnight, i.e. timeVal - 2,592,000,000.
			minTimeVal = timeVal - 30*yesterday;
			queryString="select TOP "+rowcount+" AGENT,avg(VAL) as AVGVAL,min(MINVALUE) as MINVAL,"+
			"max(MAXVALUE) as MAXVAL,INSTANCE from REPORTS_DAILY,PolledData "+
			"where POLLID=ID AND NAME like '"+res+"' AND "+
			"TTIME>"+minTimeVal+" AND TTIME<"+timeVal+
			" group by AGENT,INSTANCE order by AVGVAL DESC";
		}


		return queryString;

	}


}
