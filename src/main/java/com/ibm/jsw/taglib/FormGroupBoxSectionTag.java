package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * FormGroupBoxSectionTag defines a Group Box Form Section
 *
 */
public class FormGroupBoxSectionTag extends FormParent	
{
	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n\n" +
		"5724-B88\n\n" +
		"© Copyright Example Vendor  2001, 2002";

	/**
	 * Public and non-final, so it can be reassigned at runtime for every instance.
	 */
	public static String jsVarBaseName = "jswFormGroupBoxSection";

	/**
	 * Shadows any id held by the superclass. getId here returns this field, which may be null.
	 */
	private String id = null;
	private String label = null;
	private String height = null;
	private String width = null;

	public FormGroupBoxSectionTag() {
		super();
	}	

	/**
	 * Set method for the Id.
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Get method for the Id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set method for label.
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * Get method for label.
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * Set method for height.
	 */
	public void setHeight(String height) {
		this.height = height;
	}
	/**
	 * Get method for height.
	 */
	public String getHeight() {
		return height;
	}
	/**
	 * Set method for width.
	 */
	public void setWidth(String width) {
		this.width = width;
	}
	/**
	 * Get method for width.
	 */
	public String getWidth() {
		return width;
	}	

	/**
	 * doStartTag
	 */
	public int doStartTag() throws JspTagException {
		
		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");
		
		try {
			// get enclosing FormParent, if any
			FormParent parent = (FormParent)findAncestorWithClass(this,
			FormParent.class);
			
			// get the page output writer
			JspWriter out = pageContext.getOut();
			
			// start javascript if a top level form object
			if (parent == null) {
				out.println("<script>");
			}
			
			// write statement to construct javascript object
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormGroupBoxSection(\"");
			out.print(toJsString(getId()));
			out.print("\",\"");
			out.print(toJsString(getLabel()));
			out.print("\",\"");
			// height and width are passed as strings, so values such as 100% or 200px keep their
			// units.
			out.print(toJsString(getHeight()));
			out.print("\",\"");
			out.print(toJsString(getWidth()));
			out.println("\");");
			
			// if parent is another section, add this tag as an element
			if (parent != null) {
				// Must follow the var statement above so that the variable passed to addElement
				// exists.
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}
			
			super.doPostConstructPreWriteHtml();

		} catch (IOException e) {
			throw new JspTagException(
			"Jsp tag error writing to response stream.");
		}
		
		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
	
		// The body is evaluated so that nested fields write into the same script block before
		// doEndTag closes it.
		return EVAL_BODY_INCLUDE;
	}
	/**
	 * doEndTag
	 */
	public int doEndTag () throws JspTagException {

		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

		try {

			// get enclosing FormParent, if any
			FormParent parent = (FormParent)findAncestorWithClass(this, FormParent.class);
		
			// if top level form, then write html, output /script tag
			if ( parent == null ) {
				JspWriter out = pageContext.getOut();
				out.print (getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		}
		catch (IOException e) {
			throw new JspTagException ("Jsp tag error writing to response stream.");
		}
		
		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
		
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
