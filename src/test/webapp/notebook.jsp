<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="notebook"/>
<% if (request.getParameter("first") != null) JswTagUtility.getObjectCache(pageContext).setAttribute("jsw_internal_jswNotebooknb_firstPage", request.getParameter("first")); %>
<jsw:notebook id="nb">
  <jsw:notebookPadding id="pad" height="5" src="pad.jsp"/>
  <jsw:notebookPage id="general" label="General" src="general.jsp"/>
  <jsw:notebookPage id="more" label="More" src="more.jsp" index="5" tooltip="More things"/>
  <jsw:notebookPage id="last" label="Last" src="last.jsp"/>
  <% for (int i = 0; request.getParameter("many") != null && i < 12; i++) { %><jsw:notebookPage id='<%= "p" + i %>' label="P" src="p.jsp"/><% } %>
  <% if (request.getParameter("twice") != null) { %><jsw:notebookPage id="four" label="Four" src="four.jsp" index="4"/><jsw:notebookPage id="two" label="Two" src="two.jsp" index="2"/><jsw:notebookPage id="three" label="Three" src="three.jsp"/><jsw:notebookPage id="again" label="Again" src="again.jsp"/><% } %>
  <jsw:notebookStatus id="status" height="20" src="status.jsp"/>
</jsw:notebook>
