package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * The jsp tag class for generating a form radio button.
 * <P>
 * This tag should be nested within the jsw:formRadioSection tags
 */
public class FormRadioTag extends FormFieldAttrSupport	{
   private static final String copyright =
      "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n" +
      "\u00A9 Copyright Sample Vendor  2001, 2002";

	public static String jsVarBaseName = "jswFormRadio";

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

	private String value = null;
	private String labelToFieldAlign = "right";
	private String isSelected = "";
	private String image = "";
	private boolean showImage = false;

	public void setValue (String v)     { value = v; }
	public String getValue ()           { return value; }

	public void setImage (String img)     { image = img; }
	public String getImage ()           { return image; }

	public void setShowImage (boolean si) { showImage = si;}
	public boolean getShowImage ()           { return showImage;}

	public void setLabelToFieldAlign (String a)             { labelToFieldAlign = a; }
	public String getLabelToFieldAlign ()                   { return labelToFieldAlign; }

	public void setIsSelected(String isSelected)         { this.isSelected = isSelected; }
	public String getIsSelected()                   { return isSelected; }

	/**
	 * Javascript is generated here
	 *
	 * @return SKIP_BODY
	 */
	public int doStartTag ( ) throws JspTagException {
      Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			FormParent parent = (FormParent)findAncestorWithClass(this, FormParent.class);


			// Write javascript to create object and put into parent array
			JspWriter out = pageContext.getOut();
			// A radio button outside any FormParent opens and closes its own script block.
			if (parent == null) out.println("<script>");
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormRadio(\"");
			out.print(toJsStringContent(getId()));
			out.print("\", \"");
			out.print(toJsStringContent(getLabel()));
			out.print("\", \"");
			out.print(toJsStringContent(getImage()));
			out.print("\", \"");
			out.print(toJsStringContent(getProperty()));
			out.print("\", \"");
			out.print(toJsStringContent(getTooltip()));
			out.print("\", ");
			out.print(getTabIndex());
			out.print(",");
			out.print(getShowLabel());
			out.print(",");
			// The booleans are written unquoted as JavaScript true or false literals, while value,
			// alignment and isSelected are quoted strings.
			out.print(getShowImage());
			out.print(",\"");
			// A null value is written as the text "null", because toJsStringContent uses
			// String.valueOf.
			out.print(toJsStringContent(value));
			out.print("\",\"");
			out.print(toJsStringContent(getLabelToFieldAlign()));
			out.print("\",\"");
			out.print(toJsStringContent(getIsSelected()));
			out.println("\");");

			if (parent != null)	{
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// Do stuff in the parent that happens right before writeHtml() calls
			super.doPostConstructPreWriteHtml();

			if (parent == null)	{
				out.print(getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		}
		catch (IOException ioe)	{
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

      Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");

		return SKIP_BODY;
	}


	/**
	 * No javascript needed here.  It is all done in the doStartTag method.
	 *
	 * @return EVAL_PAGE
	 */
	public int doEndTag ( ) throws JspTagException {
		return EVAL_PAGE;
	}
}
