/*
 * Emits JavaScript for a check-box section: a container widget whose own check box is produced by
 * a FormCheckBoxTag that this tag creates and drives in code. Other widget tags nested in its body
 * can then register with the section. doStartTag declares the section variable, registers it with
 * any enclosing FormParent and adds the inner check box. When no FormParent encloses the section,
 * doStartTag opens the script block and doEndTag closes it after writeHtml, so the script written
 * by the body lands inside that block.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class FormCheckBoxSectionTag extends FormParent {

	private static final String copyright =
	"Licensed Materials - Property of Example Software Co.\n\n" +
	"5724-B88\n\n" +
	"\u00a9 Copyright Example Software Co.  2001, 2002";

	public static String jsVarBaseName = "jswFormCheckBoxSection";

	/**
	 * label, property, value, valueUnchecked, labelToFieldAlign, boldLabel and isSelected are only
	 * copied onto the inner check box. height, hiddenLabel and uncheckedLook go into the section's
	 * constructor, and labelAlign goes into setLabelAlign.
	 */
	private String label = null;
	private String property = "";
	private String value = null;
	private String valueUnchecked = null;
	private String labelToFieldAlign = "right";
	private boolean boldLabel = false;
	private boolean isSelected = false;
	private String tooltip = "";
	private int tabIndex = 0;
	private String height = null;
	private String labelAlign = "";
	private String uncheckedLook = "disabled";
	private String hiddenLabel = "";
			
	public void setLabel( String label ) { this.label = label; }
	public String getLabel() { return label; }

	public void setProperty( String property ) { this.property = property; }
	public String getProperty() { return property; }

	public void setValue( String value ) { this.value = value; }
	public String getValue() { return value; }

	public void setValueUnchecked( String valueUnchecked ) { this.valueUnchecked = valueUnchecked; }
	public String getValueUnchecked() { return valueUnchecked; }

	public void setLabelToFieldAlign( String labelToFieldAlign ) { this.labelToFieldAlign = labelToFieldAlign; }
	public String getLabelToFieldAlign() { return labelToFieldAlign; }

	public void setBoldLabel( boolean boldLabel ) { this.boldLabel = boldLabel; }
	public boolean getBoldLabel() { return boldLabel; }

	public void setIsSelected( boolean isSelected ) { this.isSelected = isSelected; }
	public boolean getIsSelected() { return isSelected; }

	public void setTooltip(String tooltip) { this.tooltip = tooltip; }
	public String getTooltip() { return tooltip; }

	public void setTabIndex(int tabIndex) { this.tabIndex = tabIndex; }
	public int getTabIndex() { return tabIndex; }

	public void setHeight(String height) { this.height = height; }
	public String getHeight() { return height; }

	public void setLabelAlign(String labelAlign) { this.labelAlign = labelAlign; }
	public String getLabelAlign() { return labelAlign; }

	public String getHiddenLabel() { return hiddenLabel; }

	public String getUncheckedLook() { return uncheckedLook; }

	public void setHiddenLabel(String hiddenLabel) { this.hiddenLabel = hiddenLabel; }

	public void setUncheckedLook(String uncheckedLook) { this.uncheckedLook = uncheckedLook; }
	
	public int doStartTag() throws JspTagException
	{
	  Logger.traceEntry( pageContext.getServletContext(), this, "doStartTag" );
	  try
	  {
	    FormParent ffTag = (FormParent) findAncestorWithClass( this, FormParent.class );
	
	    JspWriter out = pageContext.getOut();
	    if ( ffTag == null )
	    {
	      out.println( "<script>" );
	    }
	    out.print( "var " );
	    out.print( getJsVarName() );
	    out.print( " = new jswFormCheckBoxSection(\"" );
	    out.print( getId() );
			out.print( "\"," );
	    // A set height is quoted, so "120" gives ("s1","120",...). An unset height is written as
	    // the bare JavaScript null, giving ("s1",null,...).
	    if( height != null )
	    {
		    out.print( "\"" );
		    out.print( height );
		    out.print( "\"," );
	    }
	    else
	    {
		    out.print( "null," );
	    }
			out.print( "\"" );
			out.print( getHiddenLabel() );
			out.print( "\", \"" );
			out.print( getUncheckedLook() );
			out.print( "\");" );
	
	    if( ffTag != null )
	    {
			  out.print( ffTag.getJsVarName() );
	      out.print( ".addElement(" );
	      out.print( getJsVarName() );
				out.println( ");" );
	    }

	    super.doPostConstructPreWriteHtml();

	    // With the default empty labelAlign, no setLabelAlign line is written at all.
	    if( labelAlign.length() > 0 )
	    {
		    out.print( getJsVarName() );
		    out.print( ".setLabelAlign(\"" );
		    out.print( labelAlign );
		    out.println( "\");" );
	    }

			// The check box is built here rather than in the page. Its parent is set to this
			// section, so its findAncestorWithClass lookup finds the section, and it writes an
			// addElement onto the section's variable instead of its own script block.
			// setPageContext must come before doStartTag, which writes through
			// pageContext.getOut().
			FormCheckBoxTag checkBoxTag = new FormCheckBoxTag();

			checkBoxTag.setId( getId() );
			checkBoxTag.setLabel( getLabel() );
			checkBoxTag.setProperty( getProperty() );
			checkBoxTag.setValue( getValue() );
			checkBoxTag.setValueUnchecked( getValueUnchecked() );
			checkBoxTag.setLabelToFieldAlign( getLabelToFieldAlign() );
			checkBoxTag.setBoldLabel( getBoldLabel() );
			checkBoxTag.setIsSelected( getIsSelected() );
			checkBoxTag.setHandler( getHandler() );
			checkBoxTag.setEventType( getEventType() );

			checkBoxTag.setParent( this );
			checkBoxTag.setPageContext( pageContext );
			checkBoxTag.doStartTag();
			checkBoxTag.doEndTag();
		
	  }
	  catch( IOException ex )
	  {
	    throw new JspTagException( "Jsp tag error writing to response stream." );
	  }

		Logger.traceExit( pageContext.getServletContext(), this, "doStartTag" );

	  // EVAL_BODY_INCLUDE lets nested widget tags run after the inner check box has been added.
	  // Those tags find this section as their FormParent, so their addElement lines follow the
	  // check box's line.
	  return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() throws JspTagException
	{
		Logger.traceEntry( pageContext.getServletContext(), this, "doEndTag" );
		try
		{
	    boolean needCleanup = false;
	    // The lookup is repeated rather than stored. The enclosing tags are the same as in
	    // doStartTag, so the result matches whether a script block was opened there.
	    FormParent ffTag = (FormParent) findAncestorWithClass( this, FormParent.class );
	    if ( ffTag == null )
	    {
	      needCleanup = true;
	    }

	    if( needCleanup )
	    {
	      JspWriter out = pageContext.getOut();
	      out.print( getJsVarName() );
	      out.println( ".writeHtml();" );
	      out.println( "</script>" );
	    }
		}
	  catch( IOException ex )
	  {
	    throw new JspTagException( "Jsp tag error writing to response stream." );
	  }
		Logger.traceExit( pageContext.getServletContext(), this, "doEndTag" );
	  return EVAL_PAGE;
	}

}
