/*
 * Uses the shared embedded container of Pages to check, by plain text search, the script and
 * markup the tags write for a dialog page and for the example application, then posts the
 * example's form and checks that the saved values come back in its model.
 */
package com.ibm.jsw.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The library builds, loads in a container and renders pages: a dialog page and the example. */
public class BuildPagesIT extends Pages {

    @Test
    public void dialogPageWritesStylesheetScriptsAndDialog() throws Exception {
        String page = get("dialog.jsp");
        assertTrue(page, page.contains("<link rel=\"stylesheet\" href=\"/jsw/themes/default/widget.jsp\" type=\"text/css\">"));
        assertTrue(page, page.contains("<script language=\"JavaScript\" src=\"/jsw/jswwidget.js\"></script>"));
        assertTrue(page, page.contains("<script language=\"JavaScript\" src=\"/jsw/jswdialog.js\"></script>"));
        // The title is written URL-encoded, so its space appears as a plus sign.
        assertTrue(page, page.contains("var jswDialogd1 = new jswDialog(\"d1\", \"/edit.jsp?jsw_iid=\", \"\", \"\", \"Edit+person\", \"400\", \"300\","));
    }

    @Test
    public void examplePageWritesEachTagsScriptAndSavesItsForm() throws Exception {
        String page = get("example/");
        for (String script : new String[] {"jswlisttable.js", "jswtoolbar.js", "jswtree.js", "jswform.js", "jswformdatepicker.js"}) {
            assertTrue(script, page.contains("src=\"/example/jsw/" + script + "\""));
        }
        assertTrue(page, page.contains("var jswListTablepeople = new jswListTable(") && page.contains("jswModelpeople[0].born_formatted = \"1/1/90\";"));
        assertTrue(page, page.contains("var jswTNparis = jswTNeurope.addNode(\"paris\",\"Paris\","));
        assertTrue(page, page.contains("var jswFormperson = new jswForm(\"person\", \"people\", \"/example/submit.jsp?jsw_iid=\", \"1\","));
        assertFalse(page, page.contains("[?:"));
        // The month is counted from zero: born_month=11 with day 10 and year 1985 comes back
        // formatted as 12/10/85, and the first row of the people model takes the posted name and
        // age.
        page = post("example/submit.jsp", "name=Ada+King&age=37&member=false&born_year=1985&born_month=11&born_day=10");
        assertTrue(page, page.contains("<p id=\"message\">Saved 1.</p>") && page.contains("jswModelpeople[0].name = \"Ada King\";")
            && page.contains("jswModelpeople[0].age = \"37\";") && page.contains("jswModelpeople[0].born_formatted = \"12/10/85\";"));
    }
}
