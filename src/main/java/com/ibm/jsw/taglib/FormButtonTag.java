/*
 * Emits the JavaScript that builds one button widget on a JSP page. If no FormParent tag encloses
 * it, the output is wrapped in its own script block and the widget renders itself through
 * writeHtml. If a FormParent tag does enclose it, the button is only registered with the parent's
 * variable through addElement.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 *  FormButtonTag adds a button form widget, on its own or inside a
 *  parent form widget.
 */
public class FormButtonTag extends FormFieldAttrSupport 
{
	private static final String copyright =
	"Licensed Materials - Property of Example Software Co.\n\n" +
	"5724-B88\n\n" +
	"\u00a9 Copyright Example Software Co.  2001, 2002";

	public static String jsVarBaseName = "jswFormButton";

  private String buttonType = "";
	public String getButtonType() { return buttonType; }
	public void setButtonType(String buttonType) { this.buttonType = buttonType; }

	public int doStartTag() throws JspTagException
	{
		Logger.traceEntry( pageContext.getServletContext(), this, "doStartTag" );
		try
		{
			FormParent ffTag = (FormParent)
				findAncestorWithClass( this, FormParent.class );

			// The button's property is always its JavaScript variable name.
			setProperty(getJsVarName());

			JspWriter out = pageContext.getOut();
			if( ffTag == null )
			{
				out.println( "<script>" );
			}
			out.print( "var " );
			out.print( getJsVarName() );
			// The arguments are id, label, variable name, tooltip, tab index, show-label flag and
			// button type. The strings are quoted, while the tab index and the flag are printed
			// bare as JavaScript literals, e.g. ("b1", "Save", "jswFormButton1", "",
			// 0,true,"submit").
			out.print( " = new jswFormButton(" );
			out.print( "\"" );
			out.print( getId() );
			out.print( "\", \"" );
			out.print( getLabel() );
			out.print( "\", \"" );
			out.print( getJsVarName() );
			out.print( "\", \"" );
			out.print( getTooltip() );
			out.print( "\", " );
			out.print( getTabIndex() );
			out.print( "," );
			out.print( getShowLabel() );
			out.print( ",\"" );
			out.print( getButtonType() );
			out.println( "\");" );

			if( ffTag != null )
			{
				out.print( ffTag.getJsVarName() );
				out.print( ".addElement(" );
				out.print( getJsVarName() );
				out.println( ");" );
			}

	    // This runs after the constructor and any addElement line and before writeHtml, in the
	    // same order the other widget tags here use.
	    super.doPostConstructPreWriteHtml();

			if( ffTag == null )
			{
				out.print( getJsVarName() );
				out.println( ".writeHtml();" );
				out.println( "</script>" );
			}

		}
		catch( IOException ex )
		{
			throw new JspTagException( "Jsp tag error writing to response stream." );
		}

		Logger.traceExit( pageContext.getServletContext(), this, "doStartTag" );

		// SKIP_BODY means any body inside the button tag is not evaluated.
		return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException
	{
		return EVAL_PAGE;
	}

}
