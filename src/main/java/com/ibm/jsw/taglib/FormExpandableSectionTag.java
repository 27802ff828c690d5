package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * FormExpandableSectionTag defines an ExpandableSection to be used with a Form.
 *
 */
public class FormExpandableSectionTag extends FormParent	
{
	/**
	 * Never read by code in this class.
	 */
	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n\n" +
		"5724-B88\n\n" +
		"© Copyright Example Vendor  2001, 2002";

	/**
	 * Public and non-final, so it can be reassigned at runtime for every instance.
	 */
	public static String jsVarBaseName = "jswFormExpandableSection";

	private String label = null;
	private String tooltip = "";
	private int tabIndex = 0;
	private String imageTemplateId = null;
	private boolean preExpanded = false;

	public FormExpandableSectionTag() {
		super();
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
	 * Set method for tooltip.
	 */
	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
	/**
	 * Get method for tooltip.
	 */
	public String getTooltip() {
		return tooltip;
	}
	/**
	 * Set method for tabIndex.
	 */
	public void setTabIndex(int i) {
		this.tabIndex = i;
	}
	/**
	 * Get method for tabIndex.
	 */
	public int getTabIndex() {
		return tabIndex;
	}
	/**
	 * Set method for imageTemplateId.
	 */
	public void setImageTemplateId(String imageTemplateId) {
		this.imageTemplateId = imageTemplateId;
	}
	/**
	 * Get method for imageTemplateId.
	 */
	public String getImageTemplateId() {
		return imageTemplateId;
	}	
	/**
	 * Set method for preExpanded.
	 */
	public void setPreExpanded(boolean b) {
		this.preExpanded = b;
	}
	/**
	 * Get method for preExpanded.
	 */
	public boolean getPreExpanded() {
		return preExpanded;
	}
	/**
	 * doStartTag
	 */
	public int doStartTag() throws JspTagException {
		
		// Entry and exit are traced only when the body completes; an IOException skips the exit
		// trace.
		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");
		
		try {
			// get enclosing FormParent, if any
			FormParent parent = (FormParent)findAncestorWithClass(this,
			FormParent.class);
			
			// get the page output writer
			JspWriter out = pageContext.getOut();
			
			// start javascript if a top level form object
			if (parent == null) {
				// Opened only at top level. A nested section writes into the script block its
				// ancestor already opened.
				out.println("<script>");
			}
			
			// write statement to construct javascript object
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormExpandableSection(\"");
			out.print(toJsString(getId()));
			out.print("\", \"");
			// A null label is passed to print as a null String, which a JspWriter writes as the
			// text null inside the quotes.
			out.print(toJsString(getLabel()));
			out.print("\", \"");
			out.print(toJsString(getTooltip()));
			out.print("\", ");
			out.print(getTabIndex());
			out.print(",\"");
			out.print(toJsString(getImageTemplateId()));
			out.print("\", ");
			// A boolean prints as the bare literal true or false, so it is left unquoted.
			out.print(getPreExpanded());
			out.println(");");
			
			// if parent is another section, add this tag as an element
			if (parent != null) {
				// Registers this object with the parent's variable. It must follow the var
				// statement, because that variable has to exist first.
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}
			
			// Runs after the object is constructed and linked so that any calls it writes refer to
			// a defined variable.
			super.doPostConstructPreWriteHtml();
			
			out.print(getJsVarName());
			out.print(".setExpandArrowLabel(\"");
			// Looks up the localized arrow label by key and escapes it before placing it in the
			// string literal.
			out.print(toJsString(getString("formExpandSectionArrow")));
			out.println("\");");
			
		} catch (IOException e) {
			throw new JspTagException(
			"Jsp tag error writing to response stream.");
		}
		
		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
	
		// The body is evaluated so that nested form tags emit their objects into the same open
		// script block.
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
				// These two line separators are escaped because they cannot appear raw inside a
				// JavaScript string literal.
				case '\u2028': buf.append("\\u2028"); break;
				case '\u2029': buf.append("\\u2029"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

}
