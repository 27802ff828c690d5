<%@ page import="com.ibm.jsw.taglib.*" %>
<%@ taglib uri='jsw.tld' prefix='jsw' %>
<jsw:include tags="toolbarTreeHandler,treeToolbarHandler,toolbarListTableHandler,listTableToolbarHandler"/>
<%
    ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
    RecordingHandler mh = new RecordingHandler(new Person[] { new Person("1", "Ann", "a") }, false);
    cache.setAttribute("mh", mh);
    cache.setAttribute("targets", new Person[] { new Person("t", "Target", "t") });
    cache.removeAttribute("fh");
%>
<jsw:toolbarTreeHandler id="ttDefault" target="tree1"/>
ttDefault=<%= cache.getAttribute("fh") instanceof FolderHandler %>
<% cache.removeAttribute("fh"); %>
<jsw:treeToolbarHandler id="ttbDefault" target="tb1"/>
ttbDefault=<%= cache.getAttribute("fh") instanceof FolderHandler %>
<jsw:toolbarTreeHandler id="ttMine" target="tree1" modelHandler="mh" src="folder.jsp" dlgTitle="Mine" dlgWidth="10" dlgHeight="20"/>
<jsw:treeToolbarHandler id="ttbMine" target="tb1" modelHandler="mh" permissionChecking="NONE"/>
<jsw:toolbarListTableHandler id="tlt" target="lt1" modelHandler="mh" src="person.jsp" moveTargetsModel="targets" moveTargetsPathProperty="path" moveTargetsModelHandler="mh"/>
move=<%= cache.getAttribute("jswHandlertlt_internal_move_mh") instanceof MoveModelHandler %>
<jsw:listTableToolbarHandler id="ltt" target="tb1" modelHandler="mh"/>
<jsw:listTableWindowHandler id="ltw" target="lt1" targetWin="details"/>
<jsw:listTableNotebookWindowHandler id="ltnw" target="lt1" targetWin="notebook"/>
<jsw:listTableDrawerHandler id="ltd" target="dr1"/>
<jsw:treeWindowHandler id="tw" target="tree1" targetWin="details"/>
<jsw:treeDrawerHandler id="td" target="dr1"/>
<jsw:drawerTreeHandler id="dt" target="tree1"/>
<jsw:drawerListTableHandler id="dlt" target="lt1"/>
<jsw:toolbarInlineDialogHandler id="tid" target="id1" modelHandler="mh" targetNotebook="nb" targetNotebookWin="win" targetNotebookPage="p1"/>
<jsw:inlineDialogToolbarHandler id="idt" target="tb1" modelHandler="mh"/>
calls=<%= mh.calls %>
