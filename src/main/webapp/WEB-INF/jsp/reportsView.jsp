<%@ page import="java.util.Properties,java.util.Vector" %>
<html>
<head><title>Report</title></head>
<body>
<h2>Top <%= request.getAttribute("ReportsLength") == null ? "10" : request.getAttribute("ReportsLength") %> <%= request.getAttribute("moType") %> by <%= request.getAttribute("name") %></h2>
<%@ include file="preferences.jspf" %>
<table border="1">
	<tr><th>Name</th><th>Value (<%= request.getAttribute("units") %>)</th><th>MinValue</th><th>MaxValue</th><th>Instance</th></tr>
<%	Vector rows = (Vector) request.getAttribute("CPUList");
	for (int i = 0; i < rows.size(); i++)
	{
		Properties row = (Properties) rows.elementAt(i); %>
	<tr><td><%= row.getProperty("Name") %></td><td><%= row.getProperty("Value") %></td><td><%= row.getProperty("MinValue") %></td><td><%= row.getProperty("MaxValue") %></td><td><%= row.getProperty("Instance", "") %></td></tr>
<%	} %>
</table>
<%	String report = "type=" + enc(request.getParameter("type")) + "&amp;moType=" + enc(request.getParameter("moType")) + "&amp;pdName=" + enc(pdName)
			+ "&amp;units=" + enc(request.getParameter("units")); %>
<p><a href="PDFReports.do?fileType=PDF&amp;<%= report %>">PDF</a> <a href="PDFReports.do?fileType=HTML&amp;<%= report %>">HTML</a></p>
<p><a href="Reports.do">Reports</a></p>
</body>
</html>
