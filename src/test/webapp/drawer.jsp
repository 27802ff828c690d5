<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="drawerContainer"/>
<% if (request.getParameter("open") != null) JswTagUtility.getObjectCache(pageContext).setAttribute("jsw_internal_jswDrawerContainerdc_openDrawers", request.getParameter("open")); %>
<jsw:drawerContainer id="dc" canHaveMultipleOpen="false">
  <jsw:drawer id="one" text="One" src="one.jsp" imageFileTemplate="d" isOpen="true"/>
  <jsw:drawer id="two" text="Two" src="two.jsp" imageFileTemplate="d"/>
</jsw:drawerContainer>
