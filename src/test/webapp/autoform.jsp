<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="formAutoSection"/>
<%
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    Person ann = new Person("1", "Ann", "a");
    ann.setBorn(new java.util.Date(0));
    ann.setNicknames(request.getParameter("noNicknames") == null ? new String[] {"Annie", "Nan"} : null);
    ann.getAddress().setStreet("main");
    cache.setAttribute("ph", new RecordingHandler(new Person[] {ann}, true));
    cache.removeAttribute("ph_jsw_internal_model");
    cache.setAttribute("lonely", ann.getAddress());
%>
<jsw:form id="f" modelHandler="ph" modelId="1">
  <jsw:formAutoSection id="p"/>
  <jsw:formAutoSection id="a" property="address" sortKey="order" limitKey="limit"/>
</jsw:form>
<jsw:formAutoSection id="alone" model="lonely" defaultFieldWidth="30em"/>
