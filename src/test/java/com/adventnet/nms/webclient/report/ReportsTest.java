/*
 * Tests the report view, preferences, PDF and HTML exports and SQL building against a live
 * database. writeRows inserts PolledData rows 9201 to 9204 with hourly and daily samples, the
 * daily ones timed relative to ReportsViewUtil's timeVal, and removeRows deletes them after each
 * test, so every expected value follows from those numbers. Actions run through App with one
 * session map per test, while getReports, getCustomizeData and getSQLQueryString are called on
 * ReportsViewUtil directly. Export files land under NmsUtil.AIM_ROOT, the same root that
 * PureUtils.rootDir is set to.
 */
package com.adventnet.nms.webclient.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adventnet.nms.util.NmsUtil;
import com.adventnet.nms.util.PureUtils;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Preferences, the report view, the PDF and HTML exports, getCustomizeData and the SQL dialects, on rows the test
 * writes to the database and removes.
 */
public class ReportsTest
{
	/**
	 * One day in the same unit as timeVal, as the TTIME bounds use.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	private final Map<String, Object> session = new HashMap<>();

	@Before
	public void writeRows() throws Exception
	{
		// Set again before each test, since ReportFileTest points this static root at a temporary
		// folder.
		PureUtils.rootDir = NmsUtil.AIM_ROOT + File.separator;
		// Each daily row's TTIME below is an offset from this value.
		long midnight = new ReportsViewUtil().timeVal;
		// 9202 has a null instance and 9203 has CPUUSAGE, which the view shows as no Instance key
		// and as "-"; 9204's name holds a quote, doubled here for SQL.
		App.sql("insert into PolledData values (9201, 'TestTraffic', 'agentA', 'eth0'), (9202, 'TestTraffic', 'agentB', null),"
				+ " (9203, 'TestTraffic', 'agentC', 'CPUUSAGE'), (9204, 'Test''Quote', 'agentQ', 'q')");
		// For 9201 the third-column values 100 and 201 average to 150.5, shown by the view as 150,
		// and its fourth and fifth columns give 50 and 250; 9202's 87 and 88 average to 87.5.
		App.sql("insert into REPORTS_HOURLY values (9201, 1, 100, 50, 250), (9201, 2, 201, 60, 240), (9202, 1, 87, 80, 90), (9202, 2, 88, 81, 95),"
				+ " (9203, 1, 10, 10, 10), (9204, 1, 5, 5, 5)");
		// Rows sit on and just inside the period bounds: 9201 at timeVal - DAY + 1 is inside
		// Yesterday, 9202 at exactly timeVal - DAY and 9201 at timeVal fall on the bounds, and
		// 9203 lies 20 and 30 days back.
		App.sql("insert into REPORTS_DAILY values (9201, " + (midnight - DAY + 1) + ", 30, 30, 30), (9202, " + (midnight - DAY) + ", 40, 40, 40),"
				+ " (9201, " + midnight + ", 1000, 1000, 1000), (9202, " + (midnight - 3 * DAY) + ", 60, 60, 60),"
				+ " (9203, " + (midnight - 20 * DAY) + ", 70, 70, 70), (9203, " + (midnight - 30 * DAY) + ", 5000, 5000, 5000)");
	}

	@After
	public void removeRows() throws Exception
	{
		App.sql("delete from PolledData where ID between 9201 and 9204");
		App.sql("delete from REPORTS_HOURLY where POLLID between 9201 and 9204");
		App.sql("delete from REPORTS_DAILY where POLLID between 9201 and 9204");
	}

	/**
	 * Flattens each row to name=value, keeping the order the query returned.
	 */
	private static List<String> names(Vector rows)
	{
		List<String> names = new ArrayList<>();
		for (Object row : rows)
			names.add(((Properties) row).getProperty("Name") + "=" + ((Properties) row).getProperty("Value"));
		return names;
	}

	private HttpServletRequest request(String... parameters)
	{
		return App.request(session, parameters);
	}

	@Test
	public void reportViewShowsTheTopRowsWithTruncatedAverages() throws Exception
	{
		// units Percentage comes back as the request attribute %.
		HttpServletRequest request = request("type", "Interfaces", "moType", "Rx Traffic", "pdName", "TestTraffic", "units", "Percentage");
		assertEquals("/WEB-INF/jsp/reportsView.jsp", App.run("/ReportsView", request));
		Vector rows = (Vector) request.getAttribute("CPUList");
		// Rows come in descending order of average, shown as whole numbers: 150.5 for agentA gives
		// 150 and 87.5 for agentB gives 87. agentQ is absent because its name is different.
		assertEquals(List.of("agentA=150", "agentB=87", "agentC=10"), names(rows));
		Properties first = (Properties) rows.get(0);
		assertEquals("50 250 eth0", first.getProperty("MinValue") + " " + first.getProperty("MaxValue") + " " + first.getProperty("Instance"));
		// A null instance leaves the key out of the row.
		assertFalse(((Properties) rows.get(1)).containsKey("Instance"));
		assertEquals("-", ((Properties) rows.get(2)).getProperty("Instance"));
		assertEquals("%", request.getAttribute("units"));
	}

	@Test
	public void periodsReadTheirTableStrictlyInsideTheirBounds()
	{
		ReportsViewUtil util = new ReportsViewUtil();
		// Yesterday keeps only agentA's 30: agentB's row at exactly timeVal - DAY and agentA's
		// 1000 at timeVal fall on the strict bounds.
		assertEquals(List.of("agentA=30"), names(util.getReports("10", "Yesterday", "TestTraffic")));
		// Last 7 days averages agentB's 40 and 60 to 50 and still leaves out the row at timeVal.
		assertEquals(List.of("agentB=50", "agentA=30"), names(util.getReports("10", "Last 7 days", "TestTraffic")));
		// agentC's 70 is in, but its 5000 thirty days back is not, so the lower bound is strict
		// here too.
		assertEquals(List.of("agentC=70", "agentB=50", "agentA=30"), names(util.getReports("10", "Last 30 days", "TestTraffic")));
	}

	@Test
	public void rowLimitAndAQuoteInTheName()
	{
		ReportsViewUtil util = new ReportsViewUtil();
		// A limit of 2 keeps the top two of the Today rows from REPORTS_HOURLY.
		assertEquals(List.of("agentA=150", "agentB=87"), names(util.getReports("2", "Today", "TestTraffic")));
		// With a null limit and period the hourly row is still found, and the quote in the name
		// has to survive into the SQL.
		assertEquals(List.of("agentQ=5"), names(util.getReports(null, null, "Test'Quote")));
	}

	@Test
	public void preferencesRebuildTheViewOrGoToTheNavigator() throws Exception
	{
		HttpServletRequest request = request("ReportsLength", "10", "ReportsPeriod", "Yesterday", "reportsPage", "indReports",
				"type", "Interfaces", "moType", "Rx Traffic", "pdName", "TestTraffic", "units", "Kbps");
		// With reportsPage indReports the action forwards back to ReportsView.do.
		assertEquals("/ReportsView.do", App.run("/Preferences", request));
		// The same request is reused, so the view uses the length and period just saved: 10 and
		// Yesterday give agentA's 30.
		App.run("/ReportsView", request);
		assertEquals(List.of("agentA=30"), names((Vector) request.getAttribute("CPUList")));

		// Any other reportsPage forwards to the navigator, and the length and period are still
		// stored in the session.
		assertEquals("Reports.navigator", App.run("/Preferences", request("ReportsLength", "2", "ReportsPeriod", "Today", "reportsPage", "Reports")));
		assertEquals("2 Today", session.get("ReportsLength") + " " + session.get("ReportsPeriod"));
	}

	@Test
	public void pdfAndHtmlReportsAreWrittenUnderTheHome() throws Exception
	{
		// The export path is built from the session's userName.
		session.put("userName", "tester");
		for (String fileType : new String[] {"PDF", "HTML"})
		{
			HttpServletRequest request = request("fileType", fileType, "type", "Interfaces", "moType", "Rx Traffic", "pdName", "TestTraffic", "units", "Kbps");
			assertEquals("/WEB-INF/jsp/showReports.jsp", App.run("/PDFReports", request));
			String file = (String) request.getAttribute("PDFFile");
			// Only the folder, the type prefix and the extension are checked; the rest of the file
			// name is free.
			assertTrue(file, file.startsWith("/users/tester/reports/" + fileType + "/Interfaces-") && file.endsWith("." + fileType));
			String path = NmsUtil.AIM_ROOT + file;
			String text = fileType.equals("PDF") ? new PdfTextExtractor(new PdfReader(path)).getTextFromPage(1)
					: new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
			// The exports print agentB's 87.5 in full, where the view shows 87.
			assertTrue(text, text.contains("Top 10 Rx Traffic by Interfaces") && text.contains("agentB") && text.contains("87.5"));
		}
	}

	@Test
	public void customizeDataGivesTheReportNameAndUnits()
	{
		ReportsViewUtil util = new ReportsViewUtil();
		// Each case is report name, device type, expected reportType and expected units; the empty
		// name gives INTERFACE_in_octets in Kbps.
		String[][] cases = {{"CPU Utilization", "Router", "RouterCPUUtilization", "%"}, {"CPUUtilization", "Switch", "CPUUtilization", "%"},
				{"Memory Utilization", "Switch", "CiscoSwitchMemoryUtilization", "%"}, {"Rx Traffic", "Router", "Device_INTERFACE_in_octets", "Kbps"},
				{"Rx Utilization", "Router", "InterfaceInUtilization", "%"},
				{"Tx Errors", "Router", "TransmitErrors", "bps"}, {"", "Router", "INTERFACE_in_octets", "Kbps"}};
		for (String[] c : cases)
		{
			Properties data = util.getCustomizeData(c[0], c[1]);
			// The report name is the failure message, so a failing case names itself.
			assertEquals(c[0], c[2] + " " + c[3], data.getProperty("reportType") + " " + data.getProperty("units"));
		}
	}

	@Test
	public void eachDatabaseGetsItsDialect()
	{
		// Each case is a database name and a fragment its SQL must hold; mysql appears twice, once
		// for the backquoted column and once for the limit clause.
		String[][] dialects = {{"oracle", "DESC) TOPROWS where ROWNUM <= 5"}, {"sybase", "select TOP 5 AGENT"}, {"mssql", "select TOP 5 AGENT"},
				{"solid", "DESC) TOPROWS where ROWNUM < 6"}, {"firebird", "select FIRST 5 AGENT"}, {"mysql", "max(`MAXVALUE`)"}, {"mysql", "DESC limit 0,5;"},
				{"postgres", "order by AVGVAL DESC;"}};
		try
		{
			for (String[] dialect : dialects)
			{
				// PureServerUtils.getDatabaseName reads this setting; a fresh ReportsViewUtil is
				// built for each dialect, and the finally block clears the setting so later tests
				// get the default.
				System.setProperty("nms.database", dialect[0]);
				ReportsViewUtil util = new ReportsViewUtil();
				String sql = util.getSQLQueryString("5", "Yesterday", "it's");
				// Each dialect must also read REPORTS_DAILY for Yesterday, double the quote in
				// it's, and keep TTIME strictly between timeVal - DAY and timeVal.
				assertTrue(dialect[0] + ": " + sql, sql.contains(dialect[1]) && sql.contains("from REPORTS_DAILY")
						&& sql.contains("NAME like 'it''s'") && sql.contains("TTIME>" + (util.timeVal - DAY) + " AND TTIME<" + util.timeVal));
			}
		}
		finally
		{
			System.clearProperty("nms.database");
		}
	}
}
