/*
 * Runs the add-report, navigator and removeModule code against a copy of the webapp's
 * WebReports.xml, made fresh for each test inside a temporary home. copyReportFile points
 * PureUtils.rootDir at that home before every test, so paths built from rootDir land there. add
 * then posts the add-report form through App and returns the forward path. The tests read the
 * result back through the navigator action, XmlUtil or the file's raw bytes. One test also writes
 * and deletes a PolledData row through App.sql, so it needs the database.
 */
package com.adventnet.nms.webclient.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.adventnet.nms.util.PureUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The add-report page, adding reports, the navigator and removeModule, on a copy of the shipped report file in
 * a home of the test's own.
 */
public class ReportFileTest
{
	/**
	 * A new temporary folder for each test, deleted afterwards, so one test's additions never
	 * reach another.
	 */
	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test, so every test starts with an empty session that
	 * all of its requests share.
	 */
	private final Map<String, Object> session = new HashMap<>();

	private File reports;

	@Before
	public void copyReportFile() throws Exception
	{
		// rootDir is static and keeps its trailing separator; it is set again before each test
		// because ReportsTest points it at NmsUtil.AIM_ROOT.
		PureUtils.rootDir = home.getRoot() + File.separator;
		reports = new File(home.getRoot(), "webclient/report/conf/WebReports.xml");
		// Files.copy needs the target's folders to exist and throws if the target file exists,
		// which the fresh folder rules out.
		reports.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/webapp/webclient/report/conf/WebReports.xml"), reports.toPath());
	}

	private String add(String... parameters) throws Exception
	{
		// Parameters go in name, value pairs, as App.request reads them.
		return App.run("/AddReportDetails", App.request(session, parameters));
	}

	@Test
	public void addReportPageListsThePollingObjects() throws Exception
	{
		// ID 9101 lies outside ReportsTest's 9201 to 9204, and the finally block deletes the row
		// even when an assertion fails, so it never stays behind in the database.
		App.sql("insert into PolledData values (9101, 'TestPollingObject', 'agent', 'eth0')");
		try
		{
			HttpServletRequest request = App.request(session);
			assertEquals("/WEB-INF/jsp/addReport.jsp", App.run("/AddReport", request));
			// contains rather than equality, since the database may hold other polling objects
			// besides the test's.
			assertTrue(((Vector) request.getAttribute("PollingObjects")).contains("TestPollingObject"));
		}
		finally
		{
			App.sql("delete from PolledData where ID = 9101");
		}
	}

	@Test
	public void reportsAddedToNewAndExistingSectionsShowInTheNavigator() throws Exception
	{
		// Adding to a section the file lacks still forwards to the navigator.
		assertEquals("Reports.navigator", add("Type", "Interfaces", "ReportName", "Rx Traffic", "PollingObject", "IfInOctets", "Units", "Kbps"));
		add("Type", "Interfaces", "ReportName", "Tx Traffic", "PollingObject", "IfOutOctets", "Units", "Kbps");
		add("Type", "Devices", "ReportName", "CPU", "PollingObject", "CPUUtilization", "Units", "Percentage");

		HttpServletRequest request = App.request(session);
		// perform fills request attributes from the file: module lists the sections,
		// InterfacesHash maps each PolledData value to that report's attributes, and Hash maps
		// each section name to its table.
		new ReportsNavigator().perform(null, request, null, null);
		assertEquals(Set.of("Interfaces", "Devices"), new HashSet<>((Vector) request.getAttribute("module")));
		Hashtable interfaces = (Hashtable) request.getAttribute("InterfacesHash");
		assertEquals(Set.of("IfInOctets", "IfOutOctets"), interfaces.keySet());
		// The report's Name, PolledData and Units come from the form's ReportName, PollingObject
		// and Units.
		assertEquals(Map.of("Name", "Rx Traffic", "PolledData", "IfInOctets", "Units", "Kbps"), interfaces.get("IfInOctets"));
		// assertSame: Hash holds the very table given as InterfacesHash, not an equal one.
		assertSame(interfaces, ((Hashtable) request.getAttribute("Hash")).get("Interfaces"));
	}

	@Test
	public void aReportGoesOnlyToTheModuleThatHoldsItsSection() throws Exception
	{
		// The first module holds a comment and an empty Ports section, so the report must skip it
		// and go into the second module, where Interfaces is.
		Files.write(reports.toPath(), ("<Reports><Module><!-- ports --><Ports/></Module><Module><Interfaces>"
				+ "<Report Name=\"Rx Traffic\" PolledData=\"IfInOctets\" Units=\"Kbps\"/></Interfaces></Module></Reports>").getBytes());
		add("Type", "Interfaces", "ReportName", "Tx Traffic", "PollingObject", "IfOutOctets", "Units", "Kbps");
		// Splitting on IfOutOctets gives two pieces only when the name occurs once inside the
		// file, so the report was written once and not into each module.
		assertEquals(2, new String(Files.readAllBytes(reports.toPath())).split("IfOutOctets").length);
		Hashtable sections = XmlUtil.getInstance(reports).getValue();
		assertEquals(Set.of("Ports", "Interfaces"), sections.keySet());
		assertEquals(Set.of("IfInOctets", "IfOutOctets"), ((Hashtable) sections.get("Interfaces")).keySet());
	}

	@Test
	public void addWithAFieldMissingWritesNothing() throws Exception
	{
		byte[] before = Files.readAllBytes(reports.toPath());
		// With ReportName missing the action still forwards to the navigator, and the byte
		// comparison shows the file was left untouched.
		assertEquals("Reports.navigator", add("Type", "Interfaces", "PollingObject", "IfInOctets", "Units", "Kbps"));
		assertArrayEquals(before, Files.readAllBytes(reports.toPath()));
	}

	@Test
	public void removeModuleDropsOnlyThatSection() throws Exception
	{
		add("Type", "Interfaces", "ReportName", "Rx Traffic", "PollingObject", "IfInOctets", "Units", "Kbps");
		add("Type", "Devices", "ReportName", "CPU", "PollingObject", "CPUUtilization", "Units", "Percentage");
		// Calls the writer directly with the file's path, with no action in between.
		XmlWriter.getDefaultInstance().removeModule(reports.getPath(), "Interfaces");
		assertEquals(Set.of("Devices"), XmlUtil.getInstance(reports).getValue().keySet());
	}
}
