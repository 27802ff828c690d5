package com.ibm.jsw.taglib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** With tag pooling on (under /pooled), the container hands a page's tag handlers in again. */
public class PooledPagesIT extends Pages {

    /** The page in a new session, with the context path and the notebook's random number left out. */
    private String page(String path) throws Exception {
        // A new session each time, so what one use left in the cache cannot reach the next.
        newSession();
        return get(path).replace("/pooled", "").replaceAll("swizzle=\\d+", "");
    }

    @Test
    public void pooledTagsKeepNothingOfTheirLastUse() throws Exception {
        String[][] uses = {{"include.jsp?jsw_iid=old", "include.jsp"}, {"drawer.jsp?open=two", "drawer.jsp"},
            {"notebook.jsp", "notebook.jsp"}, {"listtable.jsp", "listtable.jsp"}, {"forms.jsp", "forms.jsp"},
            {"formlist.jsp", "formlist.jsp"}, {"dialogs.jsp", "dialogs.jsp"}};
        for (String[] use : uses) {
            page("pooled/" + use[0]);
            // The first render leaves state in the pooled handlers; the second must match the same
            // page rendered outside /pooled.
            assertEquals(use[1], page(use[1]), page("pooled/" + use[1]));
        }
    }
}
