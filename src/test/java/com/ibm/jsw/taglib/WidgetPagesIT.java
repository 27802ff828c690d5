package com.ibm.jsw.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Page setup, list tables, toolbars, drawers, notebooks and trace, each from a page. */
public class WidgetPagesIT extends Pages {

    private static int count(String page, String part) {
        return page.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void includeWritesThemesScriptsSettingsAndInstanceId() throws Exception {
        String page = get("include.jsp?jsw_iid=a%22b");
        assertHas(page, "<link rel=\"stylesheet\" href=\"/themes/blue/widget.jsp\" type=\"text/css\">",
            "<link rel=\"stylesheet\" href=\"/css/extra.css\" type=\"text/css\">",
            "src=\"/scripts/jswwidget.js\"", "src=\"/scripts/jswhandler.js\"", "src=\"/scripts/jswinlinedialog.js\"",
            "src=\"/scripts/jswtoolbar.js\"", "jswUtil.path = \"/scripts/\";", "jswUtil.themePath = \"/themes/blue/\";",
            "jswUtil.instanceId = \"a\\u0022b\";", "jswUtil.iidParam1 = \"?jsw_iid=a%22b\";",
            "id=a\"b", "param=jsw_iid=a%22b", "cache=true", "save=Save");
        // tree and treeNode need one script; unknown names add none
        assertEquals(1, count(page, "jswtree.js"));
        assertEquals(5, count(page, "<script language=\"JavaScript\""));
        // a first request that names no browser
        assertHas(getWithoutUserAgent("include.jsp"), "jswUtil.instanceId = \"\";");
    }

    @Test
    public void anotherLocaleStillGetsItsStrings() throws Exception {
        String page = get("include.jsp", "ar");
        assertHas(page, "save=Save", "jswUtil.bidiDir = \"rtl\";");
    }

    @Test
    public void listTablesWriteColumnsAndModels() throws Exception {
        String page = get("listtable.jsp");
        assertHas(page, "new jswListTableColumn(\"name\", \"Name\", \"name\",\"40%\",false,false,\"\",\"\",\"\",true,\"left\",\"\");",
            "jswLTColumnname.format = function(rowValue, rowIndex, rowModel) {", "return rowValue.toUpperCase();",
            // the column's own format, though the properties come in another order
            "jswModelcols[0].born_formatted = \"1970\";",
            // the drop-down column with its own model
            "new jswListTableColumn(\"member\", \"Member\", \"member\",\"\",false,true,\"id\",\"value\",\"name\",false,",
            "jswModelmember[1].name = \"No\";", "jswLTColumnmember.setModel(jswModelmember);",
            "jswListTablecols.setAnyColumnsDirectCellEdit(true);", "\"10\"", "jswListTablecols.setSortLabel(\"Sort\");");
        // the model again, as the generator kept for sorting writes it (the path table sorted the array)
        assertHas(page, "regenerated=function jswObject_people() {\nvar born = null;\nvar id = \"\";\nvar member = \"\";\nvar name = \"\";\n}",
            "jswModelcols[2].born_formatted = \"1970\";");
        // automatic columns, in sortKey order
        assertTrue(page, page.indexOf("new jswListTableColumn(\"addrcity\", \"city\", \"address.city\",\"50%\"")
            < page.indexOf("new jswListTableColumn(\"addrstreet\", \"street\", \"address.street\",\"50%\""));
        assertHas(page, "jswModelautoaddress0.city = \"Oslo\";", "jswModelauto[0].address = jswModelautoaddress0;");
        // one bean as the model
        assertHas(page, "var jswModelone;\njswModelone = new jswObject_onePerson();\njswModelone.id = \"2\";");
        // sorted by the path property
        assertTrue(page, page.indexOf("jswModelpaths[0].path = \"a\";") < page.indexOf("jswModelpaths[1].path = \"a.c\";"));
        assertHas(page, "jswModelpaths[2].path = \"b\";");
        Person[] byPath = {new Person("1", "Ann", "b"), new Person("2", "Bob", "a")};
        BeanToJavaScriptConverter.getModelFromPathProperty(byPath, "path", "ascending", null);
        assertEquals("a", byPath[0].getPath());
        // a null row, and a first row whose automatic column property is null
        assertHas(get("listtable.jsp?gaps=1"), "new jswListTableColumn(\"addrcity\", \"city\", \"address.city\",\"50%\"",
            "jswModelauto[2].address = jswModelautoaddress2;");
        // selection and highlight kept in the object cache
        assertHas(page, "new jswListTable(\"sel\", false, [], [\"2\",\"3\"], \"3\", false, \"id\"");
    }

    @Test
    public void listTableWithoutItsModelFails() throws Exception {
        assertHas(get("listtable.jsp?missing=1"), "HTTP 500", "nothing model attribute not found in session.");
    }

    @Test
    public void toolbarWritesItsButtons() throws Exception {
        assertHas(get("toolbar.jsp"), "var jswToolbartb=new jswToolbar(\"tb\",true,\"flat\");",
            "var jswToolbarButtonadd = jswToolbartb.addToolbarButton(\"add\",2,\"add\",\"Add\",\"Add one\",true,true,true,\"flat\",\"left\");",
            "jswToolbartb.addToolbarButton(\"del\",0,\"null\",\"Delete\",\"Delete it\",false,false,true,",
            "jswToolbartb.writeHtml();\n</SCRIPT>");
        assertHas(get("toolbar.jsp?outside=1"), "HTTP 500", "Parent tag does not exist");
    }

    @Test
    public void drawersOpenAsTheCacheRemembers() throws Exception {
        String page = get("drawer.jsp");
        assertHas(page, "var jswDrawerContainerdc = new jswDrawerContainer(\"dc\", false);",
            "jswDrawerContainerdc.addDrawer(\"one\",\"d\",\"one.jsp\",\"One\",true);",
            "jswDrawerContainerdc.addDrawer(\"two\",\"d\",\"two.jsp\",\"Two\",false);", "jswDrawerContainerdc.writeHtml();");
        assertTrue(page, page.indexOf("addDrawer(\"one\"") < page.indexOf("addDrawer(\"two\""));
        page = get("drawer.jsp?open=two");
        assertHas(page, "addDrawer(\"one\",\"d\",\"one.jsp\",\"One\",false);", "addDrawer(\"two\",\"d\",\"two.jsp\",\"Two\",true);");
    }

    @Test
    public void notebookWritesPagesFramesAndFirstPage() throws Exception {
        String page = get("notebook.jsp");
        assertHas(page, "var jswNotebooknb= jswGlobalNotebook;", "jswGlobalNotebook.paddingFrameId = \"pad\";",
            "jswGlobalNotebook.addPage(\"general\",\"General\",\"/general.jsp?jsw_iid=\",\"0\",",
            "jswGlobalNotebook.addPage(\"more\",\"More\",\"/more.jsp?jsw_iid=\",\"5\",\"null\",\"More things\",null);",
            "jswGlobalNotebook.addPage(\"last\",\"Last\",\"/last.jsp?jsw_iid=\",\"6\",",
            "ROWS=\"5, 30, 20,*\"", "ID=\"status\" NAME=\"status\" SRC=\"status.jsp\"", "/jsw/jswNotebookTabs.jsp?level=0",
            "This page needs a browser that shows frames.");
        assertFalse(page, page.contains("setFirstPage"));
        assertHas(get("notebook.jsp?first=6"), "jswGlobalNotebook.setFirstPage(\"6\");");
        // pages 0, 5, 6 and then 7 to 18 come out in number order, not as text
        java.util.regex.Matcher pages = java.util.regex.Pattern.compile("addPage\\([^)]*?\"(\\d+)\",").matcher(get("notebook.jsp?many=1"));
        StringBuilder order = new StringBuilder();
        while (pages.find()) order.append(pages.group(1)).append(' ');
        assertEquals("0 5 6 7 8 9 10 11 12 13 14 15 16 17 18 ", order.toString());
        // after 4 and 2, the pages without an index get 3 and then 4 again
        assertHas(get("notebook.jsp?twice=1"), "HTTP 500", "The page index 4 is used twice.");
    }

    @Test
    public void traceWritesItsDebuggingScript() throws Exception {
        assertHas(get("trace.jsp"), "src=\"/jsw/jswdebugger.js\"",
            "<SCRIPT>jsw_msg =\"Start..[id=outer] begin\";jswDebugger.debugShow(jsw_msg);</SCRIPT>",
            "<SCRIPT>jsw_msg =\"...Msg....[id=0] inside\";jswDebugger.debugShow(jsw_msg);</SCRIPT>",
            "<SCRIPT>jsw_msg =\"End....[id=outer] done\";jswDebugger.debugShow(jsw_msg);</SCRIPT>");
    }

    @Test
    public void aSecondRenderingGivesTheSameResult() throws Exception {
        String[] pages = {"include.jsp", "listtable.jsp", "toolbar.jsp", "drawer.jsp", "notebook.jsp", "trace.jsp"};
        for (String name : pages) {
            String first = get(name).replaceAll("swizzle=\\d+", "");
            assertEquals(name, first, get(name).replaceAll("swizzle=\\d+", ""));
        }
    }
}
