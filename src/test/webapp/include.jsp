<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<% IncludeTag.setThemeUrls(session, new String[] {"/css/extra.css", null}); %>
<jsw:include tags="tree, treeNode, nonsense, inlineDialog, toolbar" path="scripts" themePath="/themes/blue"/>
id=<jsw:instanceId/>
param=<jsw:instanceId getParam="true"/>
cache=<%= JswTagUtility.getObjectCache(pageContext) != null %>
save=<%= JswTagUtility.getInstance(pageContext).getString("dialogSaveLabel") %>
