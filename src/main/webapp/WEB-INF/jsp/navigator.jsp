<%@ page import="java.util.Hashtable,java.util.Iterator,java.util.Map,java.util.Vector" %>
<html>
<head><title>Reports</title></head>
<body>
<h2>Reports</h2>
<%@ include file="preferences.jspf" %>
<%
	Vector module = (Vector) request.getAttribute("module");
	for (int i = 0; i < module.size(); i++)
	{
		String section = (String) module.elementAt(i);
		Hashtable reports = (Hashtable) request.getAttribute(section + "Hash");
%>
<h3><%= section %></h3>
<ul>
<%		for (Iterator it = reports.values().iterator(); it.hasNext();)
		{
			Map report = (Map) it.next(); %>
	<li><a href="ReportsView.do?type=<%= enc(section) %>&amp;pdName=<%= enc(report.get("PolledData")) %>&amp;units=<%= enc(report.get("Units")) %>&amp;moType=<%= enc(report.get("Name")) %>"><%= report.get("Name") %></a></li>
<%		} %>
</ul>
<%	} %>
<p><a href="AddReport.do">Add a report</a></p>
</body>
</html>
