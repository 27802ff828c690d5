/*
 * Requests tree.jsp with different query parameters and checks the JavaScript it writes. One test
 * covers nodes declared on the page, one where the initial selection comes from, one a tree built
 * from folders in a temporary directory, and one a tree built from a list of paths. The checks
 * match whole addNode calls, whose positional booleans carry each node's settings, so any change
 * in argument order or escaping breaks them.
 */
package com.ibm.jsw.taglib;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Trees from a page: declared nodes, folders on disk and a model. */
public class TreePagesIT extends Pages {

    /**
     * JUnit makes a fresh temporary folder before each test and deletes it afterwards; only the
     * folder test fills it.
     */
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    @Test
    public void declaredNodesNestWithTheirSettings() throws Exception {
        String page = get("tree.jsp");
        // Each addNode call is made on its parent's variable, so europe holds paris and rome while
        // asia hangs on the tree itself; the quotes in paris's link come out escaped with
        // backslashes.
        assertHas(page, "var jswTreedeclared = new jswTree(\"declared\",\"\", null);",
            "var jswTNeurope = jswTreedeclared.addNode(\"europe\",\"Europe\",\"\",\"\",\"\",true,false,true,true,false,true,\"folder\", true,\"/\");",
            "var jswTNparis = jswTNeurope.addNode(\"paris\",\"Paris\",\"\",\"paris.jsp?to=\\\"x\\\"\",\"\",false,false,false,true,false,false,\"folder\", true,\"/\");",
            "var jswTNrome = jswTNeurope.addNode(\"rome\",\"Rome\",\"\",\"rome.jsp\",\"\",false,true,false,false,true,false,\"folder\", true,\"/\");",
            "var jswTNasia = jswTreedeclared.addNode(\"asia\",\"Asia\",\"\",\"\",\"\",false,false,false,false,false,true,\"globe\", true,\"/\");",
            "jswTreedeclared.writeHtml();");
        // With no selection parameters, no init calls are written at all.
        assertFalse(page, page.contains("setInit"));
        // isExpanded given at request time, by EL on europe and by an expression on rome
        assertHas(get("tree.jsp?open=false"), "addNode(\"europe\",\"Europe\",\"\",\"\",\"\",true,false,true,false,false,true,");
        // In both requests only the fourth boolean differs from the plain page (true to false on
        // europe, false to true on rome), so that position carries the expanded setting.
        assertHas(get("tree.jsp?open=true"), "addNode(\"rome\",\"Rome\",\"\",\"rome.jsp\",\"\",false,true,false,true,true,false,");
    }

    @Test
    public void selectionComesFromAttributeThenRequestThenCache() throws Exception {
        // sel=rome becomes the constructor's selected node and wins over cachedId=paris;
        // jsw_initAction is then not written, but notify is turned on.
        String page = get("tree.jsp?sel=rome&jsw_initAction=select&cachedId=paris");
        assertHas(page, "new jswTree(\"declared\",\"jswTNrome\", null);", "jswTreedeclared.setInitNotify(true);");
        assertFalse(page, page.contains("setInitAction"));
        // Without sel, the jsw_init parameters are written out as given and the cachedId of rome
        // does not replace them.
        page = get("tree.jsp?jsw_initAction=select&jsw_initPath=europe/paris&jsw_initId=paris&jsw_initNotify=false&cachedId=rome");
        assertHas(page, "setInitAction(\"select\");", "setInitPath(\"europe/paris\");", "setInitId(\"paris\");", "setInitNotify(false);");
        // With only a cached id, the page writes rome's full path europe/rome as well, and notify
        // defaults to true.
        page = get("tree.jsp?cachedId=rome");
        assertHas(page, "setInitId(\"rome\");", "setInitPath(\"europe/rome\");", "setInitNotify(true);");
    }

    @Test
    public void foldersOnDiskBecomeNestedNodes() throws Exception {
        // Three sibling folders share the prefix b, and a plain file sits inside b, to test
        // ordering and that files are left out.
        new File(disk.getRoot(), "b/c").mkdirs();
        new File(disk.getRoot(), "b-x").mkdir();
        new File(disk.getRoot(), "b.old").mkdir();
        new File(disk.getRoot(), "b/file.txt").createNewFile();
        String page = get("tree.jsp?dir=" + URLEncoder.encode(disk.getRoot().getPath(), "UTF-8"));
        // c hangs under the one node b, though "-" and "." sort before the separator
        assertHas(page, "var jswTNrootm0 = jswTNroot.addNode(\"rootm0\",\"b\",\"b\",\"\",\"jsw_path\",true,true,true,false,false,false,\"\", false,\"/\");",
            "var jswTNrootm1 = jswTNrootm0.addNode(\"rootm1\",\"c\",\"c\",",
            "var jswTNrootm2 = jswTNroot.addNode(\"rootm2\",\"b-x\",\"b-x\",",
            "var jswTNrootm3 = jswTNroot.addNode(\"rootm3\",\"b.old\",\"b.old\",",
            "jswTNroot.setPathSeparator(\"/\");");
        // Only four folders exist, so there is no rootm4; node ids are the root id, m and a
        // running count in output order.
        assertFalse(page, page.contains("rootm4") || page.contains("file.txt"));
    }

    @Test
    public void aModelBecomesNestedNodesAndIsWritten() throws Exception {
        // Paths arrive unsorted and mix dots and slashes: a/c nests under a while a.b stays a
        // sibling, and d/e/f needs interim nodes d and e that are not in the list.
        String page = get("tree.jsp?paths=a.b,a/c,a,d/e/f,dx");
        // The model array keeps input order, so dx is entry 4 there while its node is rootm6.
        assertHas(page, "var jswTNrootm0 = jswTNroot.addNode(\"rootm0\",\"a\",\"a\",\"\",\"path\",",
            "var jswTNrootm1 = jswTNrootm0.addNode(\"rootm1\",\"c\",\"c\",",
            "var jswTNrootm2 = jswTNroot.addNode(\"rootm2\",\"a.b\",\"a.b\",",
            // interim node d, then e under it and f under e
            "var jswTNrootm3 = jswTNroot.addNode(\"rootm3\",\"d\",\"d\",",
            "var jswTNrootm4 = jswTNrootm3.addNode(\"rootm4\",\"e\",\"e\",",
            "var jswTNrootm5 = jswTNrootm4.addNode(\"rootm5\",\"f\",\"f\",",
            // marked deleted from its property
            "var jswTNrootm6 = jswTNroot.addNode(\"rootm6\",\"dx\",\"dx\",\"\",\"path\",true,true,true,false,true,false,",
            "jswModelroot[4].path = \"dx\";", "jswModelroot[4].member = \"true\";", "jswTNroot.setModel(jswModelroot);",
            "jswTNroot.setPathProperty(\"path\");", "jswTNroot.setMarkedDeletedProperty(\"member\");");
        // the tag's own separator orders each path right before its descendants: one app holding cfg
        page = get("tree.jsp?sep=::&paths=app::cfg,app2,app");
        // With :: as separator, app::cfg goes under app and app2 follows as a sibling.
        assertHas(page, "var jswTNrootm0 = jswTNroot.addNode(\"rootm0\",\"app\",\"app\",",
            "var jswTNrootm1 = jswTNrootm0.addNode(\"rootm1\",\"cfg\",\"cfg\",",
            "var jswTNrootm2 = jswTNroot.addNode(\"rootm2\",\"app2\",\"app2\",", "jswTNroot.setPathSeparator(\"::\");");
        // No fourth node: app appears once, though it is given both as cfg's parent and as a path
        // of its own.
        assertFalse(page, page.contains("rootm3"));
    }
}
