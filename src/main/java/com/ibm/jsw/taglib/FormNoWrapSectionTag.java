package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class FormNoWrapSectionTag extends FormParent {

	public static String jsVarBaseName = "jswFormNoWrapSection";
	private String label = "";
	private String labelAlign = "";

	//-----------------------------------------------------
	//  Set the label.
	//-----------------------------------------------------
	public void setLabel(String str) {
		label = str;
	}

	public String getLabel() {
		return label;
	}

	//-----------------------------------------------------
	//  Allow user to set the label align property.
	//-----------------------------------------------------
	public void setLabelAlign(String str) {
		labelAlign = str;
	}

	public String getLabelAlign() {
		return labelAlign;
	}

	//-----------------------------------------------------
	//  Generate the JavaScript that constructs the section
	//  and registers it with its parent, if any.
	//-----------------------------------------------------
	public int doStartTag() throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			// Determine whether we have a parent form object.
			FormParent parent = (FormParent) findAncestorWithClass(this,
					FormParent.class);

			JspWriter out = pageContext.getOut();

			// If no parent, then generate a JavaScript block.
			if (parent == null)
				out.println("<script>");

			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormNoWrapSection(\"");
			out.print(specialCharSafe(getId(), true));
			out.print("\", \"");
			out.print(specialCharSafe(getLabel(), true));
			out.println("\");");

			if (parent != null) {
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// Called after construction and registration so inherited settings apply to the
			// constructed object; label alignment is only written when it is non-empty.
			super.doPostConstructPreWriteHtml();

			// Allow user to set the label align property in the section
			if (labelAlign.length() > 0) {
				out.print(getJsVarName());
				out.print(".setLabelAlign(\"");
				out.print(specialCharSafe(labelAlign, true));
				out.println("\");");
			}

		} catch (IOException e) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
		return EVAL_BODY_INCLUDE;
	}

	//-----------------------------------------------------
	//  Without a parent, write the section's HTML and close
	//  the JavaScript block.
	//-----------------------------------------------------
	public int doEndTag() throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

		try {
			FormParent parent = (FormParent) findAncestorWithClass(this,
					FormParent.class);

			if (parent == null) {
				JspWriter out = pageContext.getOut();
				out.print(getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		} catch (IOException e) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
		return EVAL_PAGE;
	}
}
