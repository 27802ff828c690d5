<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<html>
<head>
<title>Widget tag library example: saved</title>
<jsw:include tags="listTable"/>
</head>
<body>
<%
    // What an application does with the post of the form: the values go into the model the form
    // cached, then the model handler checks and keeps it.
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    ModelHandler handler = (ModelHandler) cache.getAttribute("people");
    Object model = cache.getAttribute("people_jsw_internal_model");
    String message;
    if (handler == null || model == null) {
        message = "Nothing to save: open the form first.";
    } else {
        try {
            RequestToBeanConverter.storeValues(request, application, cache, model, true);
            handler.validateItem(model, request, cache);
            handler.submitItem(model, request, cache);
            message = "Saved " + handler.getItemId(model) + ".";
        } catch (ModelHandlerException e) {
            message = e.getMessage();
        }
    }
%>
<p id="message"><%= message %></p>
<% if (handler != null) { %>
<jsw:listTable id="people" model="peopleList" idProperty="id">
  <jsw:listTableColumn id="name" header="Name" property="name"/>
  <jsw:listTableColumn id="age" header="Age" property="age"/>
  <jsw:listTableColumn id="member" header="Member" property="member"/>
  <jsw:listTableColumn id="born" header="Born" property="born" dateFormat="SHORT"/>
</jsw:listTable>
<% } %>
<p><a href="index.jsp">Back</a></p>
</body>
</html>
