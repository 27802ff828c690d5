package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * FormLabelTag defines a label field to be used with a Form.
 *
 */
public class FormLabelTag extends FormTextTag 
{

	/**
	 * Never read by code in this class.
	 */
	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n\n" +
		"5724-B88\n\n" +
		"© Copyright Example Vendor  2001, 2002";

	/**
	 * Hides any jsVarBaseName of the same name in FormTextTag.
	 */
	public static String jsVarBaseName = "jswFormLabel";
	
	/**
	 * Passed to the script as the text argument, separate from label and initValue.
	 */
	private String text = "";
	public String initValue = "";

	public FormLabelTag() {
		super();
	}	
	
	/**
	 * Set method for the text of the label.
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * Get method for the text of the label.
	 */
	public String getText() {
		return text;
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
			// The argument order must match the jswFormLabel constructor: id, label, property,
			// tooltip, tabIndex, showLabel, text, initValue.
			out.print (getJsVarName());
			out.print (" = new jswFormLabel(\"");	
			out.print (toJsString(getId()));
			out.print ("\",\"");
			out.print (toJsString(getLabel()));
			out.print ("\",\"");
			out.print (toJsString(getProperty()));
			out.print ("\",\"");
			out.print (toJsString(getTooltip()));
			out.print ("\",");
			// tabIndex is not taken from the attribute, so a label is never given a tab stop.
			out.print (0);				// always 0 for a label
			out.print (",");
			out.print (getShowLabel());
			out.print (",\"");
			out.print (toJsString(getText()));
			out.print ("\",\"");
			out.print (toJsString(initValue));
			out.println ("\");");

			// if parent is another section, add field as an element
			if (theFormParent != null) {
				out.print (theFormParent.getJsVarName());
				out.print (".addElement(");
				out.print (getJsVarName());
				out.println(");");
				}
				
			// Must run after the object is created and linked, because the calls it writes
			// reference this variable.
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
		
		return SKIP_BODY;
	}
	/**
	 * doEndTag
	 */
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
