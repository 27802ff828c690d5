/*
 * Gives id-bearing tags a script variable name made from a static jsVarBaseName field on the
 * concrete class plus the id, and writes a script statement registering that name with the
 * variable.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;
import java.lang.reflect.Field;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public abstract class IdAttrSupport extends JswTagSupport {

    private String id = null;

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return this.id;
    }

    protected String getJsVarName() {
        try {
            String tempId = getId().replace(' ', '_');
            // getField finds only public fields, and get(null) needs it static; any failure, or a
            // null id, becomes the Error below. Example: base "tree" and id "my tree" give
            // "treemy_tree".
            Field f = this.getClass().getField("jsVarBaseName");
            String base = (String)f.get(null);
            return base.concat(tempId);
        } catch (Exception e) {
            throw new Error(
                "Classes that extend IdAttrSupport should define: "
                    + "static public String jsVarBaseName = \"aVarName\"");
        }
    }

    protected void doPostConstructPreWriteHtml() throws JspTagException {
        try {
            JspWriter sink = pageContext.getOut();
            sink.print(getJsVarName());
            sink.print(".setVarName(\"");
            sink.print(getJsVarName());
            sink.println("\");");
        } catch (IOException e) {
            throw new JspTagException("Jsp tag error writing to response stream.");
        }
    }
}
