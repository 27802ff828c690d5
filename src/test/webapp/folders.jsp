<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="tree"/>
<%
    // What an application's folder form page does with the folder handler of the tree toolbar.
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    if (cache.getAttribute("fh") == null) cache.setAttribute("fh", new FolderHandler(request));
    ModelHandler fh = (ModelHandler) cache.getAttribute("fh");
    String op = request.getParameter("op");
    String[] ids = request.getParameterValues("id");
    String result = "";
    try {
        if ("add".equals(op) || "edit".equals(op)) {
            Object folder = "add".equals(op) ? fh.newItem(new Object[0], request, cache) : fh.editItem(ids[0], request, cache);
            RequestToBeanConverter.storeValues(request, application, cache, folder, true);
            fh.validateItem(folder, request, cache);
            fh.submitItem(folder, request, cache);
            result = fh.getItemId(folder);
        } else if ("duplicate".equals(op)) {
            Object[] copies = fh.duplicateItems(ids, request, cache);
            for (int i = 0; i < copies.length; i++) result += fh.getItemDisplayName(copies[i]) + ";";
        } else if ("move".equals(op)) {
            fh.moveItems(ids, request.getParameter("target"), request, cache);
        } else if ("delete".equals(op)) {
            fh.deleteItems(ids, request, cache);
        } else if ("confirm".equals(op)) {
            result = fh.getConfirmDeleteMsg(ids, request);
        }
    } catch (ModelHandlerException e) {
        result = "error: " + e.getMessage();
    }
%>
result=<%= result %>
