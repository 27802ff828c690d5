package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * The jsp tag class for generating a section into which the group of
 * html form radio buttons are grouped.
 * <P>
 * The formRadioSection tag is the parent tag and the formRadio tags are child<br>
 * tags to the formRadioSection tag.
 * <P>
 * Example tag<br>
 * <code>
 * &lt;jsw:formRadioSection property="colors" label="Favorite Colors"&gt;<br>
 *    &lt;jsw:formRadio value="red" label="Red" isSelected="selected"/&gt;<br>
 *    &lt;jsw:formRadio value="blue" label="Blue" /&gt;<br>
 *    &lt;jsw:formRadio value="green" label="Green" /&gt;<br>
 * &lt;/jsw:formRadioSection&gt;<br>
 * </code>
 * <P>
 *
 * <P><P>
 */
public class FormRadioSectionTag extends FormParent	{
   private static final String copyright =
      "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n" +
      "\u00A9 Copyright Sample Vendor  2001, 2002";

	public static String jsVarBaseName = "jswFormRadioSection";

	/**
	 * Returns the text of the value for use inside a javascript string literal.
	 */
	private static String toJsStringContent (Object o) {
		String s = String.valueOf(o);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	private String label = null;
	private String property = null;
	private String value = null;
	private String tooltip = "";
	private int tabIndex	= 0;
	private String isSelected = "";
	private String height = null;

	public void setLabel (String l)                { label = l; }
	public String getLabel ()                      { return label; }

	public void setHeight (String h)               { height = h; }
	public String getHeight ()                     { return height; }

	public void setProperty (String p)             { property = p; }
	public String getProperty ()                   { return property; }

	public void setValue (String v)                { value = v; }
	public String getValue ()                      { return value; }

	public void setTooltip (String t)              { tooltip = t; }
	public String getTooltip ()                    { return tooltip; }

	public void setTabIndex (int ti)               { tabIndex = ti; }
	public int getTabIndex ()                      { return tabIndex; }

	public void setIsSelected(String isSel)         { isSelected = isSel; }
	public String getIsSelected()                   { return isSelected; }


	/**
	 * Javascript is generated here
	 *
	 * @return EVAL_BODY_INCLUDE
	 */
	public int doStartTag ( ) throws JspTagException {
      Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			FormParent parent = (FormParent)findAncestorWithClass(this, FormParent.class);

			// Write javascript to create object and put into parent array
			JspWriter out = pageContext.getOut();
			// Opens a script block only when top-level; it stays open across the body so the child
			// radio tags can add themselves, and doEndTag closes it.
			if (parent == null) out.println("<script>");
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormRadioSection(\"");
			out.print(toJsStringContent(getId()));
			out.print("\",");
			// A missing height is passed as the JavaScript null literal instead of the string
			// "null".
			if (height != null) {
				out.print("\"");
				out.print(toJsStringContent(height));
				out.print("\"");
			}
			else {
				out.print("null");
			}
			// Unlike the other constructor calls, no newline follows, so the addElement output
			// that comes next shares this line.
			out.print(");");


			if (parent != null)	{
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// Do stuff in the parent that happens right before writeHtml() calls
			super.doPostConstructPreWriteHtml();

			// Write button tag
			FormRadioTag rTag = new FormRadioTag();
			rTag.setId(getId());
			rTag.setLabel(getLabel());
			rTag.setProperty(getProperty());
			rTag.setValue(getValue());
			rTag.setIsSelected(getIsSelected());
			rTag.setHandler(getHandler());
			rTag.setEventType(getEventType());
			// The parent is set explicitly, since this tag is not nested in the page; the radio
			// button's ancestor search therefore finds this section and adds itself to it.
			rTag.setParent(this);

			// Call button code
			rTag.setPageContext(pageContext);
			rTag.doStartTag();
			rTag.doEndTag();
		}
		catch (IOException ioe) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

      Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");

		// The body is included so the nested formRadio tags run and add themselves to this
		// section.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Output the finishing javascript when end tag is encountered
	 *
	 * @return EVAL_PAGE
	 */
	public int doEndTag ( ) throws JspTagException {
      Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

		try {
			FormParent parent = (FormParent)findAncestorWithClass(this, FormParent.class);
			// The same ancestor search as in doStartTag decides whether this tag owns the script
			// block, so only the outermost section renders and closes it.
			if (parent == null)	{
				// Complete this tag and any sub-tags
				JspWriter out = pageContext.getOut();
				out.print(getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		}
		catch (IOException ioe) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

      Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");

		return EVAL_PAGE;
	}

}
