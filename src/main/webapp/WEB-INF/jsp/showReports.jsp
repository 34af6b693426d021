<html>
<head><title>Report file</title></head>
<body>
<%	String file = (String) request.getAttribute("PDFFile");
	if (file != null) { %>
<p><a href="<%= request.getContextPath() + file %>"><%= file %></a></p>
<%	} else { %>
<p>The report could not be made.</p>
<%	} %>
<p><a href="Reports.do">Reports</a></p>
</body>
</html>
