package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * jsw:jswFormTextArea tag implementation
 *
 * <i>jswForm</i> property attribute corresponds to the <i>beanDescriptor</i>
 * <i>key</i> attribute (returned by the getKey() method).  The property attribute
 * is a simple references to the property value (the fully qualified name of the
 * property will be generated automatically by the <i>jswForm</i> tag class).
 * <p>
 *<pre>
 *   e.g. jsw:jswForm>
 *            jsw:jswFormTextArea property="remark"
 *                label="输入信息"
 *                rows="3"
 *                width="300" /&gt;
 *        </jsw:jswForm>
 *
 */
public class FormTextAreaTag extends FormFieldAttrSupport {
    static private final String copyright = 
        "Licensed Materials - Property of IBM\n\n" +
        "5724-B88\n\n" +
        "© Copyright IBM Corp.  2001, 2002";

    /** base name for Javascript variables */
    static public String jsVarBaseName = "jswFormTextArea";

    /** text area width */
    private String width = "100%";

    /** number of rows */
    private int rows = 4;

    /** optional field initial value if it is not defined in the model */
    public String initValue = "";

    /**
     * Constructor.
     */
    public FormTextAreaTag() {
        super();
    }

    /**
     * Set the text area width.
     *
     * @param width text area width
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Get the text area width.
     *
     * @return text area width
     */
    public String getWidth() {
        return width;
    }

    /**
     * Set the number of text rows.
     *
     * @param rows number of text rows
     */
    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Get the number of text rows.
     *
     * @return number of text rows
     */
    public int getRows() {
        return rows;
    }

    /**
     * Set the optional field initial value if it is not defined in the model.
     *
     * @param initValue optional field initial value if it is not defined in the model
     */
    public void setInitValue(String initValue) {
        this.initValue = initValue;
    }

    /**
     * Get the optional field initial value if it is not defined in the model.
     *
     * @return optional field initial value if it is not defined in the model
     */
    public String getInitValue() {
        return initValue;
    }

    /**
     * Write the Javascript class constructor call and save the current FormTextAreaTag instance.
     *
     * @return SKIP_BODY
     */
    public int doStartTag() throws JspTagException {
        Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");
        try {
            // With no enclosing form tag, the field stands alone and wraps itself in its own
            // script block.
            FormParent parentTag = (FormParent)findAncestorWithClass(this, FormParent.class);
            JspWriter out = pageContext.getOut();

            if (parentTag == null) {
                out.println("<script>");
            }

            out.print("var ");
            out.print(getJsVarName());
            // Argument order must match the client jswFormTextArea constructor: id, label,
            // property, tooltip, tab index, show-label flag, rows, width, initial value.
            out.print(" = new jswFormTextArea(\"");
            out.print(getId());
            out.print("\", \"");
            out.print(getLabel());
            out.print("\", \"");
            out.print(getProperty());
            out.print("\", \"");
            out.print(getTooltip());
            out.print("\", ");
            out.print(getTabIndex());
            out.print(",");
            out.print(getShowLabel());
            out.print(", \"");
            // rows is written as a quoted string, unlike tab index, so the client receives it as
            // text.
            out.print(rows);
            out.print("\",\"");
            out.print(width);
            out.print("\",\"");
            out.print(specialCharSafe(initValue, true));
            out.println("\");");

			// Inside a form the field is added to the form's element list, and the form renders it
			// in its own writeHtml call.
			if (parentTag != null) {
				// add the object to the parent form's "view" layer
				out.print(parentTag.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// Runs after the constructor line because the ancestor code calls methods on the new
			// variable.
			super.doPostConstructPreWriteHtml();

            // Only a standalone field renders itself; inside a form, rendering waits for the
            // form's writeHtml.
            if (parentTag == null) {
            	out.print(getJsVarName());
            	out.println(".writeHtml();");
                out.println("</script>");
            }
		} catch(IOException e) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}
		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
		// Body content is ignored.
		return SKIP_BODY;
    }

    /**
     * Do nothing.
     *
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspTagException {
        return EVAL_PAGE;
    }
}
