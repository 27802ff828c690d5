<%@ taglib uri='jsw.tld' prefix='jsw' %>
<html><head><jsw:include tags="dialog"/></head>
<body><jsw:dialog id="d1" src="edit.jsp" title="Edit person"/></body></html>
