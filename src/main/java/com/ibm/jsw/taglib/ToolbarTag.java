/*
 * Writes a script block that builds a jswToolbar JavaScript object and renders it. doStartTag
 * opens the SCRIPT element, declares the variable from the tag's id, vertical flag and style, then
 * runs the inherited post-construct step. The body is written while that element is still open.
 * doEndTag then writes the writeHtml call and closes the element.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * This is an html tag class that writes the JavaScript which creates
 * a jswToolbar and renders it.
 *
 **/
public class ToolbarTag extends HandlerAttrSupport
{		
   private final static String copyright =  "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

   public static String jsVarBaseName = "jswToolbar";

	private String style = null;			// style for this tag
	private boolean isVertical = false;      // vertical stacked toolbar items
   
	/**
	 * Call getIsVertical
	 */
   public boolean getIsVertical ()
   {
		return isVertical;
	}
	
	/**
	 * Call setIsVertical
	 */
   public void setIsVertical (boolean isVerticalArg)
   {
		isVertical = isVerticalArg;
	}
	
	/**
	 * Call getStyle
	 */
   public String getStyle ()
   {
		return style;
	}

	/**
	 * Call setStyle
	 */
   public void setStyle (String styleArg)
   {
		style = styleArg;
	}

	/**
	 * Call doStartTag
	 */
   public int doStartTag()
      throws JspException
   {
		Logger.traceEntry( pageContext.getServletContext(), this, "doStartTag" );
      try
      {
          JspWriter out = pageContext.getOut();
          out.println ("<SCRIPT>");
          out.print ("var ");
          out.print (getJsVarName ());
          out.print ("=new jswToolbar");
          out.print ("(\"");
          out.print (getId ());
          out.print ("\",");
          // The flag is printed as a bare true or false literal, while the style goes inside
          // quotes, so an unset style appears as the text null.
          out.print (getIsVertical ());
          out.print (",\"");
          out.print (getStyle ());
          out.println ("\");");
	         
   	   // This runs after the declaration, so any script it writes can refer to the new variable.
   	   super.doPostConstructPreWriteHtml ();
      }
		catch (IOException e)
		{
		   throw new JspTagException ("Jsp tag error writing to response stream.");
		}
		
		Logger.traceExit( pageContext.getServletContext(), this, "doStartTag" );
		
		// The body is written inside the open SCRIPT element, before doEndTag closes it.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Call doEndTag
	 */
   public int doEndTag() throws JspTagException
   {
		Logger.traceEntry( pageContext.getServletContext(), this, "doEndTag" );
		try
		{
         JspWriter out = pageContext.getOut();
         // This comes after the body, so any script the body wrote runs before the render call.
         out.print (getJsVarName ());
         out.println (".writeHtml();");
         out.println ("</SCRIPT>");
		}
      catch (IOException e)
      {
         throw new JspTagException("Jsp tag error writing to response stream.");
      }

		Logger.traceExit( pageContext.getServletContext(), this, "doEndTag" );
			
		return EVAL_PAGE;
	}
}
