package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * FormHiddenTag defines a Hidden field to be used with a Form
 *
 */
public class FormHiddenTag extends FormFieldAttrSupport 
{

	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n\n" +
		"5724-B88\n\n" +
		"© Copyright Example Vendor  2001, 2002";

	/**
	 * Public and non-final, so it can be reassigned at runtime for every instance.
	 */
	public static String jsVarBaseName = "jswFormHidden";
	
	/**
	 * A public field, so it can be set directly as well as through the setter.
	 */
	public String initValue = "";

	public FormHiddenTag() {
		super();
	}
	
	/**
	 * Set method for initValue.
	 */
	public void setInitValue(String s) {
		this.initValue = s;
	}
	/**
	 * Get method for the initValue.
	 */
	public String getInitValue() {
		return initValue;
	}
	
	/**
	 * Writes everything in doStartTag and skips the body, so a hidden field is complete when it
	 * opens.
	 */
	public int doStartTag() throws JspTagException {
		
		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {

			// get the enclosing FormParent if any
			FormParent theFormParent = (FormParent)findAncestorWithClass(this, FormParent.class);

			// get the page output writer
			JspWriter out = pageContext.getOut();

			// start javascript if a top level form object
			if (theFormParent == null) {
				out.println("<script>");
			}

			// write statement to construct javascript object
			out.print ("var ");
			out.print (getJsVarName());
			out.print (" = new jswFormHidden(\"");	
			out.print (toJsString(getId()));
			out.print ("\", \"");
			// The property name goes to the script and, through doPostConstructPreWriteHtml, is
			// registered with the enclosing FormTag.
			out.print (toJsString(getProperty()));
			out.print ("\", \"");
			out.print (toJsString(initValue));
			out.println ("\");");

			// if parent is another section, add field as an element
			if (theFormParent != null) {
				out.print (theFormParent.getJsVarName());
				out.print (".addElement(");
				out.print (getJsVarName());
				out.println(");");
				}
				
			// Must run after construction and linking, because the enable and label-align calls it
			// writes use this variable.
			super.doPostConstructPreWriteHtml();

			// if top level form, then write html, output /script tag
			if (theFormParent == null) {
				out.print (getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		}
		catch (IOException e) {
			throw new JspTagException ("Jsp tag error writing to response stream.");
		}
		
		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
		
		// Any body content in the tag is ignored.
		return SKIP_BODY;
	}

	public int doEndTag () throws JspTagException {

		return EVAL_PAGE;
	}

	/**
	 * Encodes text for use inside a double quoted javascript string literal.
	 */
	private static String toJsString(String s) {
		if (s == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\\': buf.append("\\\\"); break;
				case '"': buf.append("\\\""); break;
				case '\'': buf.append("\\'"); break;
				case '\r': buf.append("\\r"); break;
				case '\n': buf.append("\\n"); break;
				case '<': buf.append("\\u003C"); break;
				case '>': buf.append("\\u003E"); break;
				case '&': buf.append("\\u0026"); break;
				case '\u2028': buf.append("\\u2028"); break;
				case '\u2029': buf.append("\\u2029"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

}
