/*
 * Base class for form field tags that keeps the field attributes the JSP page sets and adds shared
 * script output. After a subclass writes its JavaScript constructor statement,
 * doPostConstructPreWriteHtml registers the field's property with the enclosing form and then
 * emits follow-up calls on the field's script variable.
 */
package com.ibm.jsw.taglib;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * FormFieldAttrSupport defines class from which all form field tags are derived.  
 *
 */
public abstract class FormFieldAttrSupport extends HandlerAttrSupport 
{

	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n\n" +
		"5724-B88\n\n" +
		"© Copyright Example Vendor  2001, 2002";

	private String label = null;
	/**
	 * The empty default means a field without a property attribute is never added to a form.
	 */
	private String property = "";
	private String tooltip = "";
	private boolean enabled = true;
	private int tabIndex = 0;
	private boolean showLabel = true;
	private String labelAlign = "";	
	
	public void setLabel(String label) { this.label = label; }
	public String getLabel() { return label; }

	public void setProperty(String property) { this.property = property; }
	public String getProperty() { return property; }

	public void setTooltip(String tooltip) { this.tooltip = tooltip; }
	public String getTooltip() { return tooltip; }

	public void setEnabled(boolean b) { this.enabled = b; }
	public boolean getEnabled() { return enabled; }

	public void setTabIndex(int i) { this.tabIndex = i; }
	public int getTabIndex() { return tabIndex; }

	public void setShowLabel(boolean b) { this.showLabel = b; }
	public boolean getShowLabel() { return showLabel; }
	
	public void setLabelAlign(String s) { this.labelAlign = s; }
	public String getLabelAlign() { return labelAlign; }

	protected void doPostConstructPreWriteHtml() throws JspTagException {

		// The superclass's output comes first, ahead of this class's enable and setLabelAlign
		// calls.
		super.doPostConstructPreWriteHtml();

		try {

			// add this property to the enclosing form
			String prop = property;
			if (prop.length()>0) {
				// Only the nearest FormTag ancestor receives the property; with none around it,
				// the property is dropped.
				FormTag theForm = (FormTag)findAncestorWithClass(this, FormTag.class);
				if (theForm != null) {
					theForm.addProperty(prop);
				}
			}
			
			// get the page output writer
			JspWriter out = pageContext.getOut();
			
			// if enabled flag is false, disable this form object
			if (!enabled) {
				// Because enabled defaults to true, only an explicit false writes the line, as in
				// var.enable(false);.
				out.print(getJsVarName());
				out.println(".enable(false);");
			}

			// write the label alignment
			if (labelAlign.length() > 0) {
				// The empty default writes nothing; "left" writes var.setLabelAlign("left");.
				out.print(getJsVarName());
				out.print(".setLabelAlign(\"");
				out.print(toJsString(labelAlign));
				out.println("\");");
			}
			
		} catch (Exception e) {
			// rethrow any exception as a JspTagException
			throw new JspTagException(e.getMessage());
		}
	}

	/**
	 * Encodes text for use inside a double quoted javascript string literal.
	 */
	private static String toJsString(String s) {
		// A null result is printed by JspWriter as the text null.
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
