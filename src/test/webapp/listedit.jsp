<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="form"/>
<%
    // What the list's edit dialog page does with the handler the form list table made.
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    ModelHandler handler = (ModelHandler) cache.getAttribute(request.getParameter("jsw_modelHandler"));
    String op = request.getParameter("op");
    String id = request.getParameter("item");
    String result = "";
    try {
        if ("delete".equals(op)) {
            handler.deleteItem(id, request, cache);
        } else {
            Object item = "add".equals(op) ? handler.newItem(new Object[0], request, cache) : handler.editItem(id, request, cache);
            RequestToBeanConverter.storeValues(request, application, cache, item, true);
            handler.validateItem(item, request, cache);
            handler.submitItem(item, request, cache);
        }
    } catch (ModelHandlerException e) {
        result = "error: " + e.getMessage();
    }
    Object[] items = (Object[]) cache.getAttribute(request.getParameter("property") + "_internal_model_array");
    for (int i = 0; i < items.length; i++) result += " " + handler.getItemId(items[i]) + "=" + ((Person) items[i]).getName();
%>
result=<%= result %>
