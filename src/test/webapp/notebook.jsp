<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="notebook"/>
<% if (request.getParameter("first") != null) JswTagUtility.getObjectCache(pageContext).setAttribute("jsw_internal_jswNotebooknb_firstPage", request.getParameter("first")); %>
<jsw:notebook id="nb">
  <jsw:notebookPadding id="pad" height="5" src="pad.jsp"/>
  <jsw:notebookPage id="general" label="General" src="general.jsp"/>
  <jsw:notebookPage id="more" label="More" src="more.jsp" index="5" tooltip="More things"/>
  <jsw:notebookPage id="last" label="Last" src="last.jsp"/>
  <% if (request.getParameter("twice") != null) { %><jsw:notebookPage id="again" label="Again" src="again.jsp" index="5"/><% } %>
  <jsw:notebookStatus id="status" height="20" src="status.jsp"/>
</jsw:notebook>
