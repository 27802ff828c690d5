<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="dialog,inlineDialog"/>
<%
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    Person[] people = { new Person("1", "Ann", "a"), new Person("2", "Bob", "b") };
    RecordingHandler mh = new RecordingHandler(people, !"no".equals(request.getParameter("allow")));
    for (String key : new String[] {"mh", "mhEdit", "mhAdd", "mhView"}) {
        cache.setAttribute(key, mh);
        cache.removeAttribute(key + "_jsw_internal_model");
        cache.removeAttribute(key + "_jsw_internal_modelId");
    }
    if (request.getParameter("cached") != null) {
        cache.setAttribute("mh_jsw_internal_model", people[0]);
        cache.setAttribute("mh_jsw_internal_modelId", request.getParameter("cached"));
        cache.setAttribute("mhView_jsw_internal_model", people[0]);
    }
    cache.setAttribute("notHandler", "just a string");
    String view = request.getParameter("view") == null ? "2" : request.getParameter("view");
%>
<% if (request.getParameter("bad") != null) { %><jsw:dialog id="bad" modelHandler="notHandler"/><% } %>
<jsw:dialog id="d" src="edit.jsp?x=1" modelHandler="mh" modelId="2" isWizard="true" showSubmit="false"/>
<jsw:dialog id="plain" src="/abs/page.jsp"/>
<jsw:inlineDialog id="ie" src="form.jsp" modelHandler="mhEdit" modelId="1" startMode="edit"/>
<jsw:inlineDialog id="ia" src="form.jsp" modelHandler="mhAdd" startMode="add" isWizard="true" backLabel="Previous"/>
<jsw:inlineDialog id="iv" src="form.jsp" modelHandler="mhView" modelId="<%= view %>"/>
calls=<%= mh.calls %>
cached=<%= cache.getAttribute("mh_jsw_internal_model") %>/<%= cache.getAttribute("mh_jsw_internal_modelId") %>
