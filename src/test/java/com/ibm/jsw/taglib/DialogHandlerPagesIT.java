/*
 * Requests pages that use the dialog, inline dialog, handler and connector tags, and checks the
 * script they write and the order of model handler calls each page prints in its calls list. The
 * folder tests send operations to a folders page and check the real folders under a temporary
 * root. Pages resets cookies only before each test, so every request within one test shares a
 * session.
 */
package com.ibm.jsw.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Pop-up and inline dialogs, handlers and their connector tags, and the folder handler. */
public class DialogHandlerPagesIT extends Pages {

    /**
     * JUnit makes a fresh empty folder before each test and deletes it afterwards, so the folder
     * tests never see each other's folders.
     */
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void dialogWritesItsSettingsAndCancelsTheCachedItem() throws Exception {
        String page = get("dialogs.jsp");
        // The first dialog keeps its page's own query string and appends jsw_iid= so the item id
        // can follow; the plain one has no model handler or item id, so both are written as empty
        // strings.
        assertHas(page, "var jswDialogd = new jswDialog(\"d\", \"/edit.jsp?x=1&jsw_iid=\", \"mh\", \"2\", \"Dialog\", \"400\", \"300\", \"dialogFinishLabel\", \"dialogCancelLabel\", \"Back\", \"Next\", \"font-weight:bold\", \"10\", true, false, true, true,\"\", \"\");",
            "new jswDialog(\"plain\", \"/abs/page.jsp?jsw_iid=\", \"\", \"\", \"Dialog\", \"400\", \"300\", \"dialogSaveLabel\",");
        assertFalse(page, page.contains("cancelItem"));
        // With a cached item id the tag calls cancelItem on it, after which the page finds no
        // cached item, printed as null/null.
        page = get("dialogs.jsp?cached=1");
        assertHas(page, "calls=[cancelItem:1,", "cached=null/null");
        // A handler's exception becomes a JavaScript alert of its message, with the message's
        // inner quotes escaped for the script string.
        assertHas(get("dialogs.jsp?cached=boom"), "alert(\"No item \\\"boom\\\" here.\");", "calls=[cancelItem:boom,");
        // request prefixes an error response with its status, so a model handler object that isn't
        // a ModelHandler shows up as HTTP 500 carrying the tag's message.
        assertHas(get("dialogs.jsp?bad=1"), "HTTP 500",
            "modelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");
    }

    @Test
    public void inlineDialogEditsAddsAndViewsThroughItsHandler() throws Exception {
        // The edit dialog asks canEdit and then editItem, the add dialog asks canAdd with no id
        // and then newItem, and the view dialog fetches item 2 with getItem before asking canEdit.
        String page = get("dialogs.jsp");
        assertHas(page, "alert('Finish the open dialog with Save or Cancel first.');",
            "var jswInlineDialogie = new jswInlineDialog(\"ie\", \"/form.jsp?jsw_iid=\", \"mhEdit\", \"1\", true, \"Edit\", \"dialogSaveLabel\", \"dialogCancelLabel\", \"Back\", \"Next\", \"\", \"0\", false, false, \"dialogDefaultTitle\", \"\", 0, \"\", \"\", \"\");\njswInlineDialogie.setMode(\"edit\");",
            "new jswInlineDialog(\"ia\", \"/form.jsp?jsw_iid=\", \"mhAdd\", \"new\", true, \"Edit\", \"dialogFinishLabel\", \"dialogCancelLabel\", \"Previous\", \"Next\",",
            "jswInlineDialogia.setMode(\"add\");", "new jswInlineDialog(\"iv\", \"/form.jsp?jsw_iid=\", \"mhView\", \"2\", true,",
            "calls=[canEdit:1, editItem:1, canAdd:null, newItem, getItem:2, canEdit:2]");
        // a cached model is reused, not asked for again
        assertHas(get("dialogs.jsp?cached=1"), "\"mhView\", \"1\", true,", "newItem, canEdit:1]");
        // refused permissions leave the dialog empty; a handler's exception becomes an alert
        page = get("dialogs.jsp?view=boom&allow=no");
        // Refused canEdit and canAdd stop before editItem and newItem, and the failing getItem
        // stops the view dialog before canEdit.
        assertHas(page, "jswInlineDialogie.setModeEmpty();", "jswInlineDialogia.setModeEmpty();",
            "alert(\"No item \\\"boom\\\" here.\");", "calls=[canEdit:1, canAdd:null, getItem:boom]");
    }

    @Test
    public void handlersCollectMappingsAndControlsFindThem() throws Exception {
        String page = get("handlers.jsp");
        // The first mapping carries its own argument "1" and an inline jsAction function, both
        // written right after the mapping is stored.
        assertHas(page, "jswMappingsa[jswMappingsCounta] = new jswMapping(\"onButtonClick\", \"add\", \"doAdd\",\"1\");\n"
                + "jswMappingsa[jswMappingsCounta].jsAction = function jsActionMethod(event) {\nalert('added');\n};\njswMappingsCounta++;",
            "var jswHandlera = new jswHandler(\"a\", \"tb\", \"parent\", jswMappingsa);",
            // the handler's event type takes the place of the mapping's
            "new jswMapping(\"onButtonClick\", \"edit\", \"doEdit\",\"\");",
            "jswToolbartb.addHandler(jswToolbartb.findHandler(\"jswHandlera\"));",
            "jswToolbartb.addHandler(jswToolbartb.findHandler(\"jswHandlerb\"));", "jswToolbartb.setEventType(\"tools\");",
            "jswLTColumnn.addHandler(jswLTColumnn.findHandler(\"jswHandlera\"));",
            "jswLTColumnn.addHandler(jswLTColumnn.findHandler(\"jswHandlerb\"));");
    }

    @Test
    public void connectorTagsWriteHandlersDialogsAndPermissions() throws Exception {
        String page = get("connectors.jsp");
        // The default tree handler builds an internal dialog named after itself on the file form
        // page with the fh handler at 350 by 150, while the custom one takes its own page, title
        // and size; the move dialog's query string passes on the internal move handler, the model,
        // the path property and the path separator.
        assertHas(page, "var jswHandlerttDefault = new jswTreeHandler(\"ttDefault\", \"tree1\", \"\", jswMappingsttDefault);",
            "jswHandlerttDefault.setTargetVarName(\"jswTreetree1\");", "jswHandlerttDefault.setSrc(\"/jswFileForm.jsp?jsw_iid=\");",
            "new jswDialog(\"_internal_ttDefault\", \"/jswFileForm.jsp?jsw_iid=\", \"fh\", \"\", \"Folder\", \"350\", \"150\",",
            "jswHandlerttDefault.setDialogVarName(\"jswDialog_internal_ttDefault\");", "ttDefault=true",
            "jswHandlerttbDefault.setModelHandler(\"fh\");", "jswHandlerttbDefault.addServerPermission(\"duplicate\", true);",
            "ttbDefault=true",
            "new jswDialog(\"_internal_ttMine\", \"/folder.jsp?jsw_iid=\", \"mh\", \"\", \"Mine\", \"10\", \"20\",",
            "jswHandlerttbMine.setPermissionChecking(\"none\");\njswHandlerttbMine.writeHtml();",
            "new jswListTableHandler(\"tlt\", \"lt1\", \"\", jswMappingstlt);", "new jswMapping(\"onButtonClick\", \"move\", \"doMove\",\"\");",
            "new jswDialog(\"_internal_move_tlt\", \"/jsw/jswMoveForm.jsp?jsw_modelHandler=jswHandlertlt_internal_move_mh&jsw_model=targets&jsw_pathProperty=path&jsw_pathSeparator=.&jsw_iid=\", \"jswHandlertlt_internal_move_mh\", \"\", \"Move\", \"300\", \"400\",",
            "jswHandlertlt.setMoveDialogVarName(\"jswDialog_internal_move_tlt\");", "move=true",
            "jswHandlerltt.addServerPermission(\"move\", false);",
            "new jswWindowHandler(\"ltw\", \"lt1\", \"details\", jswMappingsltw);",
            "new jswMapping(\"onRowSelect\", \"\", \"doLoad\",\"'jsw_selected_index=' + event.source.currentRow\");",
            "new jswMapping(\"onRowSelect\", \"\", \"doRefreshNotebookOrLoad\",",
            "new jswDrawerHandler(\"ltd\", \"dr1\", \"\", jswMappingsltd);", "jswHandlerltd.setTargetVarName(\"jswDrawerContainerdr1\");",
            "new jswWindowHandler(\"tw\", \"tree1\", \"details\", jswMappingstw);",
            "new jswMapping(\"onToggleExpandCollapse\", \"\", \"doResize\",\"\");",
            "new jswTreeHandler(\"dt\", \"tree1\", \"\", jswMappingsdt);", "new jswListTableHandler(\"dlt\", \"lt1\", \"\", jswMappingsdlt);",
            "new jswMapping(\"onDrawerClose\", \"\", \"deselect\",\"\");",
            "new jswInlineDialogHandler(\"tid\", \"id1\", \"\", jswMappingstid);", "jswHandlertid.setTargetNotebookPage(\"p1\");",
            "jswHandleridt.setPermissionChecking(\"normal\");\njswHandleridt.addServerPermission(\"add\", false);",
            // asked once each by listTableToolbarHandler and once by inlineDialogToolbarHandler; not with "none"
            "calls=[canAdd:null, canEdit:null, canDelete, canDuplicate, canMove, canAdd:null]");
    }

    /**
     * Runs one folder operation through folders.jsp and returns only what the page prints after
     * result=.
     */
    private static String folders(String query) throws Exception {
        return result(get("folders.jsp?" + query));
    }

    /**
     * The path of a name under the temporary root, URL-encoded so separators and spaces such as
     * those of "Copy of x" survive in the query.
     */
    private String path(String name) throws Exception {
        return URLEncoder.encode(new File(disk.getRoot(), name).getPath(), "UTF-8");
    }

    @Test
    public void folderHandlerAddsRenamesDuplicatesMovesAndDeletesFolders() throws Exception {
        File root = disk.getRoot();
        // A nested folder holding a file makes the duplicate and delete steps prove that they work
        // through the whole tree.
        new File(root, "x/inner").mkdirs();
        new File(root, "x/inner/f.txt").createNewFile();
        String rootParam = "root=" + URLEncoder.encode(root.getPath(), "UTF-8");
        assertTrue(folders("op=add&folder=new&" + rootParam).endsWith("new"));
        assertTrue(new File(root, "new").isDirectory());
        // Editing with a new name renames the folder, so the old path must be gone afterwards.
        assertTrue(folders("op=edit&folder=renamed&id=" + path("new")).endsWith("renamed"));
        assertTrue(new File(root, "renamed").isDirectory() && !new File(root, "new").exists());
        // Both ids name x: the first copy takes the free name "Copy of x"; for the second that
        // name exists, so the loop tries n=2 and settles on "Copy of x (2)". Each name is followed
        // by a semicolon.
        assertTrue(folders("op=duplicate&id=" + path("x") + "&id=" + path("x")).equals("Copy of x;Copy of x (2);"));
        assertTrue(new File(root, "Copy of x (2)/inner/f.txt").isFile());
        // x is the target, so renamed ends up at x/renamed.
        folders("op=move&target=" + path("x") + "&id=" + path("renamed"));
        assertTrue(new File(root, "x/renamed").isDirectory() && !new File(root, "renamed").exists());
        // Each copy holds inner/f.txt, so the delete must empty the folders before removing them.
        folders("op=delete&id=" + path("Copy of x") + "&id=" + path("Copy of x (2)"));
        assertFalse(new File(root, "Copy of x").exists() || new File(root, "Copy of x (2)").exists());
    }

    @Test
    public void folderHandlerRefusesEmptyAndExistingNamesWithTheBundlesMessages() throws Exception {
        String rootParam = "root=" + URLEncoder.encode(disk.getRoot().getPath(), "UTF-8");
        new File(disk.getRoot(), "taken").mkdir();
        // An empty name and a name already on disk are refused with the bundle's messages, which
        // the page prints after "error:".
        assertTrue(folders("op=add&folder=&" + rootParam).equals("error: The folder needs a name."));
        assertTrue(folders("op=add&folder=taken&" + rootParam).equals("error: The folder taken exists already."));
        // For a, b and c the first argument joins every id but the last with a comma, "a, b", and
        // c fills the second, giving "Delete a, b and c?".
        assertTrue(folders("op=confirm&id=a").equals("Delete a?"));
        assertTrue(folders("op=confirm&id=a&id=b&id=c").equals("Delete a, b and c?"));
    }
}
