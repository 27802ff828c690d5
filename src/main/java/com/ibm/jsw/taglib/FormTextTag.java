package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * jsp:jswFormText tag implementation
 *
 * <pre>
 *
 * <pre>
 *   e.g. jsw:Form
 *            jsw:jswFormText property="remark"
 *                label="输入信息"
 *                width="300" /&gt;
 *        </jsw:jswForm>
 *        </pre>
 *
 */
public class FormTextTag extends FormFieldAttrSupport {
    static private final String copyright = 
        "Licensed Materials - Property of IBM\n\n" +
        "5724-B88\n\n" +
        "© Copyright IBM Corp.  2001, 2002";

    /** base name for Javascript variables */
    static public String jsVarBaseName = "jswFormText";

    /** text field width */
    public String width = "100%";

    /** maximum field length */
    public int limit = -1;

    /** optional field initial value if it is not defined in the model */
    public String initValue = "";

    /** initial input direction (left to right or right to left) */
    private String inputDirection = "";

    /**
     * Constructor.
     */
    public FormTextTag() {
        super();
    }

    /**
     * Set the text field width property.
     *
     * @param width text field width property
     */
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Get the text field width property.
     *
     * @return text field width property
     */
    public String getWidth() {
        return width;
    }

    /**
     * Set maximum field length property.
     *
     * @param limit maximum field length property
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    /**
     * Get the maximum field length property.
     *
     * @return limit maximum field length property
     */
    public int getLimit() {
        return limit;
    }

    /**
     * Set the initial input direction.
     *
     * @param inputDirection left to right or right to left
     */
    public void setInputDirection(String inputDirection) {
        this.inputDirection = inputDirection;
    }

    /**
     * Get the initial input direction.
     *
     * @return inputDirection left to right or right to left
     */
    public String getInputDirection() {
        return inputDirection;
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
     * Write the Javascript class constructor call and save the current FormTextTag instance.
     * Also pass along the field limit for the property if defined.
     *
     * @return SKIP_BODY
     */
    public int doStartTag() throws JspTagException {
        Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");
        try {
            FormParent parentTag = (FormParent)findAncestorWithClass(this, FormParent.class);
            // FormTag is looked up separately from FormParent because only a FormTag holds the
            // propertyLimits table.
            FormTag formTag = (FormTag)findAncestorWithClass(this, FormTag.class);

            JspWriter out = pageContext.getOut();
            if (parentTag == null) {
                out.println("<script>");
            }
            out.print("var ");
            out.print(getJsVarName());
            // Argument order must match the client jswFormText constructor; limit and tab index
            // are written as bare numbers.
            out.print(" = new jswFormText(\"");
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
            out.print(width);
            out.print("\", ");
            // A limit computed from the model's descriptors takes precedence over the limit
            // attribute; without either, -1 is written.
            if (formTag != null && formTag.propertyLimits.get(getProperty()) != null) {
                out.print(((Integer)formTag.propertyLimits.get(getProperty())).intValue());
            } else {
                out.print(limit);
            }
            out.print(", \"");
            out.print(specialCharSafe(initValue, true));
            out.print("\", \"");
            out.print(inputDirection);
            out.println("\");");

            // Registers the field with the enclosing form so the form's writeHtml draws it.
            if (parentTag != null) {
                out.print(parentTag.getJsVarName());
                out.print(".addElement(");
                out.print(getJsVarName());
                out.println(");");
            }

            // Must follow the constructor line, since it emits calls on the variable just
            // declared.
            super.doPostConstructPreWriteHtml();

            // A standalone field draws itself and closes its own script block.
            if (parentTag == null) {
                out.print(getJsVarName());
                out.println(".writeHtml();");
                out.println("</script>");
            }
        } catch(IOException e) {
            throw new JspTagException("Jsp tag error writing to response stream.");
        }
        Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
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
