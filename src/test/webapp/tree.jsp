<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="tree"/>
<%
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    if (request.getParameter("cachedId") != null) {
        cache.setAttribute("jsw_internal_jswTreedeclared_nodeId", request.getParameter("cachedId"));
        cache.setAttribute("jsw_internal_jswTreedeclared_nodePath", "europe/rome");
    }
    String[] paths = request.getParameter("paths") == null ? new String[0] : request.getParameter("paths").split(",");
    Person[] model = new Person[paths.length];
    for (int i = 0; i < paths.length; i++) {
        model[i] = new Person(String.valueOf(i), paths[i], paths[i]);
        model[i].setMember(paths[i].endsWith("x"));
    }
    cache.setAttribute("places", model);
    String selected = request.getParameter("sel") == null ? "" : request.getParameter("sel");
%>
<% if (request.getParameter("dir") == null && request.getParameter("paths") == null) { %>
<jsw:tree id="declared" initSelectedNodeId="<%= selected %>" autoExpandLevel="1" imageTemplateId="folder">
  <jsw:treeNode id="europe" label="Europe" childNodesAllowed="true" canDelete="false" canRename="true" isExpanded="${param.open}">
    <jsw:treeNode id="paris" label="Paris" href='paris.jsp?to="x"' isExpanded="true"/>
    <jsw:treeNode id="rome" label="Rome" href="rome.jsp" isMarkedDeleted="true" canDelete="true" isExpanded='<%= request.getParameter("open") %>'/>
  </jsw:treeNode>
  <jsw:treeNode id="asia" label="Asia" isExpanded="false" imageTemplateId="globe"/>
</jsw:tree>
<% } else if (request.getParameter("dir") != null) { %>
<jsw:tree id="disk">
  <jsw:treeNode id="root" label="Files" path="<%= request.getParameter(\"dir\") %>"/>
</jsw:tree>
<% } else { %>
<jsw:tree id="modeled">
  <jsw:treeNode id="root" label="Places" model="places" pathProperty="path" markedDeletedProperty="member" pathSeparator='<%= request.getParameter("sep") == null ? "/" : request.getParameter("sep") %>'/>
</jsw:tree>
<% } %>
