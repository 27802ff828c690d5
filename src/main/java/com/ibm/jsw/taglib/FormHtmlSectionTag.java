package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * FormHtmlSectionTag defines an HTML Section to be used with a Form.
 *
 */
public class FormHtmlSectionTag extends IdAttrBodyTagSupport 
{
	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n\n" +
		"5724-B88\n\n" +
		"© Copyright Example Vendor  2001, 2002";

	/**
	 * Public and non-final, so it can be reassigned at runtime for every instance.
	 */
	public static String jsVarBaseName = "jswFormHtmlSection";

	private String height = null;
	/**
	 * Defaults to full width. Setting it to null emits a JavaScript null instead.
	 */
	private String width = "100%";

	public FormHtmlSectionTag() {
		super();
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
	public int doStartTag() {
		
		// indicate that we are capturing the body of the tag
		return EVAL_BODY_BUFFERED;
	}
	/**
	 * doEndTag
	 */
	public int doEndTag () throws JspTagException {

		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

		try {

			// get the page output writer
			JspWriter out = pageContext.getOut();

			// get enclosing FormParent, if any
			FormParent parent = (FormParent)findAncestorWithClass(this,
			FormParent.class);
			
			// only write the section if the tag has body content
			if (bodyContent==null || bodyContent.getString().trim().length()==0) {
				// no action necessary -- since there is no content in the HTML section
			} else {
				// get the trimmed body text
				String htmlBody = (bodyContent.getString()).trim();
				
				// substitute spaces for new lines and carriage returns - otherwise javascript syntax error
				htmlBody = htmlBody.replace ('\r', ' ');
				// A JavaScript string literal cannot span lines. Example: "a\r\nb" becomes "a  b".
				htmlBody = htmlBody.replace ('\n', ' ');
				
				// start javascript if a top level form object
				if (parent == null) {
					out.println("<script>");
				}
				
				// write statement to construct javascript object
				out.print ("var ");
				out.print (getJsVarName());
				out.print (" = new jswFormHtmlSection(\"");
				out.print (toJsString(getId()));
				out.print ("\",");
				
				// output height, if any
				if (height!=null)
					{out.print ("\""); out.print(toJsString(height)); out.print ("\"");}
				else
					out.print ("null");
				out.print (",");
				
				// output width, if any
				if (width!=null)
					{out.print ("\""); out.print(toJsString(width)); out.print ("\"");}
				else
					out.print ("null");
				out.print (",\"");
				
				// The body goes through escape, not toJsString, so HTML markup reaches the script
				// as written, with only backslashes, quotes and closing-tag slashes escaped.
				out.print (escape(htmlBody));
				out.println ("\");");
				
				// if parent is another section, add field as an element
				if (parent != null) {
					out.print (parent.getJsVarName());
					out.print (".addElement(");
					out.print (getJsVarName());
					out.println(");");
					}
					
				// Runs after the object exists and is linked to its parent.
				super.doPostConstructPreWriteHtml();
				
				// if top level form, then write html, output /script tag
				if (parent==null) {
					out.print (getJsVarName());
					out.println(".writeHtml();");
					out.println("</script>");
				}
			}			
		}
		catch (IOException e) {
			throw new JspTagException ("Jsp tag error writing to response stream.");
		}
		
		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
		
		return EVAL_PAGE;
	}
	
	/**
	 * escape escapes all backslashes and double quotes in text specified,
	 * and every slash that follows a less-than sign
	 */
	private String escape(String text) {
		
		char quoteChar = '"';
		final char escapeChar = '\\';
		int prevChar = ' ';
		StringBuffer buf = new StringBuffer();
		for (int i=0; i<text.length(); i++) {
			char currChar = text.charAt(i);
			if ((currChar == quoteChar) || (currChar == escapeChar)) {
				buf.append(escapeChar);
			}
			if ((currChar == '/') && (prevChar == '<')) {
				buf.append(escapeChar);
			}
			buf.append(currChar);
			prevChar = currChar;
		}
		return buf.toString();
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
