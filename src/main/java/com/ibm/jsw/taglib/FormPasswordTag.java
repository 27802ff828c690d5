package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * The jsp tag class for generating a html form password field.
 * <P>
 * Example tag
 * <code>&lt;jsw:formPassword property="myProperty" tabIndex="1" width="20" limit="15" tooltip="A Tooltip"/&gt;</code>
 * <P>
 * Example java script output for tag above:
 * <P>
 * <code>var jswFormPassword1 = new jswFormPassword("1", "", "myProperty", "A Tooltip", 1,false, "20", 15, "");</code>
 * <P>
 * <code>jswFormPassword1.writeHtml();</code>
 * <P><P>
 */
public class FormPasswordTag extends FormTextTag	{
   private static final String copyright =
      "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n" +
      "\u00A9 Copyright Sample Vendor  2001, 2002";

	public static String jsVarBaseName = "jswFormPassword";

	/**
	 * Returns the text of the value for use inside a javascript string literal.
	 */
	private static String toJsStringContent (Object o) {
		// String.valueOf turns a null value into the four letters "null", so an unset attribute
		// reaches the script as that text rather than an empty string.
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


	/**
	 * Javascript is generated here
	 *
	 * @return SKIP_BODY
	 */
	@Override
	public int doStartTag ( ) throws JspTagException {
      Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			FormParent parent = (FormParent)findAncestorWithClass(this, FormParent.class);
			FormTag formTag = (FormTag)findAncestorWithClass(this, FormTag.class);

			// Write javascript to create object and put into parent array
			JspWriter out = pageContext.getOut();
			// Without a FormParent ancestor this tag opens its own script block; inside a parent
			// it writes into the script the parent already opened.
			if (parent == null) out.println("<script>");
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormPassword(\"");
			out.print(toJsStringContent(getId()));
			out.print("\", \"");
			out.print(toJsStringContent(getLabel()));
			out.print("\", \"");
			out.print(toJsStringContent(getProperty()));
			out.print("\", \"");
			out.print(toJsStringContent(getTooltip()));
			out.print("\", ");
			out.print(getTabIndex());
			out.print(",");
			out.print(getShowLabel());
			out.print(", \"");
			out.print(toJsStringContent(width));
			out.print("\", ");
			// A length limit registered on the enclosing form for this property takes precedence
			// over the tag's own limit attribute.
			if ((formTag != null) && (formTag.propertyLimits.get(getProperty()) != null))	{
				out.print(((Integer)formTag.propertyLimits.get(getProperty())).intValue());
			}
			else	{
				out.print(limit);
			}
			out.print(", \"");
			out.print(toJsStringContent(initValue));
			out.println("\");");

			if (parent != null)	{
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// Do stuff in the parent that happens right before writeHtml() calls
			super.doPostConstructPreWriteHtml();

			// Only a top-level field renders itself and closes the script; a nested one is
			// rendered when its parent calls writeHtml.
			if (parent == null)	{
				out.print(getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		}
		catch (IOException ioe)	{
			// The IOException cause is not attached, so only this message reaches the page.
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

      Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");

		return SKIP_BODY;
	}

}
