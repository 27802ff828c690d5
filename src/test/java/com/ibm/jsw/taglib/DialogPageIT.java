package com.ibm.jsw.taglib;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class DialogPageIT {

    @BeforeClass
    public static void start() throws Exception {
        Pages.start();
    }

    @Test
    public void dialogPageWritesStylesheetScriptsAndDialog() throws Exception {
        String page = Pages.get("dialog.jsp");
        assertTrue(page, page.contains("<link rel=\"stylesheet\" href=\"/jsw/themes/default/widget.jsp\" type=\"text/css\">"));
        assertTrue(page, page.contains("<script language=\"JavaScript\" src=\"/jsw/jswwidget.js\"></script>"));
        assertTrue(page, page.contains("<script language=\"JavaScript\" src=\"/jsw/jswdialog.js\"></script>"));
        assertTrue(page, page.contains("var jswDialogd1 = new jswDialog(\"d1\", \"/edit.jsp?jsw_iid=\", \"\", \"\", \"Edit+person\", \"400\", \"300\","));
    }
}
