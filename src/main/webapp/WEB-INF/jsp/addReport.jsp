<%@ page import="java.util.Vector" %>
<html>
<head><title>Add a report</title></head>
<body>
<h2>Add a report</h2>
<form action="AddReportDetails.do" method="post">
	<p>Type <input name="Type"></p>
	<p>ReportName <input name="ReportName"></p>
	<p>PollingObject <select name="PollingObject">
<%	Vector polls = (Vector) request.getAttribute("PollingObjects");
	for (int i = 0; i < polls.size(); i++) { %>
		<option><%= polls.elementAt(i) %></option>
<%	} %>
	</select></p>
	<p>Units <input name="Units"></p>
	<input type="submit" value="Add">
</form>
</body>
</html>
