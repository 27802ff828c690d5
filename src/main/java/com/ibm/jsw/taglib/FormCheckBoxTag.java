/*
 * Emits the JavaScript that declares one check-box widget from the tag's attributes. When a
 * FormParent tag encloses it, the widget is registered with the parent through addElement.
 * Standing alone, it writes its own script block and calls writeHtml. FormCheckBoxSectionTag also
 * builds one of these in code and sets itself as the parent.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 *  FormCheckBoxTag adds a check box form widget, on its own or inside a
 *  parent form widget.
 */
public class FormCheckBoxTag extends FormFieldAttrSupport {

	private static final String copyright =
	"Licensed Materials - Property of Example Software Co.\n\n" +
	"5724-B88\n\n" +
	"\u00a9 Copyright Example Software Co.  2001, 2002";

	public static String jsVarBaseName = "jswFormCheckBox";

	/**
	 * value and valueUnchecked default to null, and JspWriter.print writes a null String as the
	 * text null. An unset value therefore reaches the constructor as the quoted string "null".
	 */
	private String value = null;
	private String valueUnchecked = null;
	private String labelToFieldAlign = "right";
	private boolean boldLabel = false;
	private boolean isSelected = false;

	public void setValue(String value) { this.value = value; }
	public String getValue() { return value; }

	public void setValueUnchecked(String valueUnchecked) { this.valueUnchecked = valueUnchecked; }
	public String getValueUnchecked() { return valueUnchecked; }

	public void setLabelToFieldAlign(String labelToFieldAlign) { this.labelToFieldAlign = labelToFieldAlign; }
	public String getLabelToFieldAlign() { return labelToFieldAlign; }

	public void setBoldLabel(boolean boldLabel) { this.boldLabel = boldLabel; }
	public boolean getBoldLabel() { return boldLabel; }

	public void setIsSelected(boolean isSelected) { this.isSelected = isSelected; }
	public boolean getIsSelected() { return isSelected; }
	
	public int doStartTag() throws JspTagException
	{
	  Logger.traceEntry( pageContext.getServletContext(), this, "doStartTag" );
	  try
	  {
	    FormParent ffTag = (FormParent)
	      findAncestorWithClass( this, FormParent.class );
	
	    JspWriter out = pageContext.getOut();
	    if( ffTag == null )
	    {
	      out.println( "<script>" );
	    }
	    out.print( "var " );
	    out.print( getJsVarName() );
	    // The arguments are id, label, property, tooltip, tab index, show-label flag, checked
	    // value, unchecked value, label alignment, bold flag and selected flag. The three booleans
	    // and the tab index are bare literals, e.g. ...,3,true,"Y","N","right",false,true).
	    out.print( " = new jswFormCheckBox(" );
	    out.print( "\"" );
	    out.print( getId() );
	    out.print( "\", \"" );
	    out.print( getLabel() );
	    out.print( "\", \"" );
	    out.print( getProperty() );
	    out.print( "\", \"" );
	    out.print( getTooltip() );
	    out.print( "\", " );
	    out.print( getTabIndex() );
	    out.print( "," );
	    out.print( getShowLabel() );
			out.print( ",\"" );
			out.print( value );
			out.print( "\",\"" );
			out.print( valueUnchecked );
			out.print( "\",\"" );
			out.print( getLabelToFieldAlign() );
			out.print( "\"," );
			out.print( getBoldLabel() );
			out.print( "," );
			out.print( getIsSelected() );
			out.println( ");" );
	
	    if( ffTag != null )
	    {
			  out.print( ffTag.getJsVarName() );
	      out.print( ".addElement(" );
	      out.print( getJsVarName() );
				out.println( ");" );
	    }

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

	  // SKIP_BODY leaves any tag body unevaluated, so everything this widget writes comes from
	  // doStartTag.
	  return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException
	{
		return EVAL_PAGE;
	}
}
