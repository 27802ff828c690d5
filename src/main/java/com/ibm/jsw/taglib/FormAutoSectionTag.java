package com.ibm.jsw.taglib;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 *  FormAutoSectionTag is used to generate form widgets based on the
 *  setting of the property attribute and the model.  The property attribute
 *  must be a valid getter method on the model.  The get method must return
 *  a Bean, not a collection or an array of Beans.  The auto form section will
 *  auto generate the form widgets for all of the properties on the Bean.
 *  If the property attribute is not set the model itself will be the bean, the
 *  form widget will get its value directly from the model itself.
 */
public class FormAutoSectionTag extends FormParent {

	private static final String copyright =
	"Licensed Materials - Property of Example Software Co.\n\n" +
	"5724-B88\n\n" +
	"\u00a9 Copyright Example Software Co.  2001, 2002";

	public static String jsVarBaseName = "jswFormAutoSection";

	private String property = "";
	private String sortKey;
	private String limitKey = "";
	private String dbTypeKey = "";
	private String defaultFieldWidth = null;

	private String model = "";

	private BeanToFormConverter converter = new BeanToFormConverter();
	
	public void setProperty( String property ) { this.property = property; }
	/**
	 * The property attribute must be a getter method on the model.  The
	 * get method must return a Bean, not a collection or an array of Beans.
	 * The auto form section will auto generate the form widgets for all
	 * of the properties on the Bean.  If the property attribute is not set
	 * the model itself will be the bean, the form widget will get its value
	 * directly from the model itself.
	 *
	 * @return String The name of the property on the model that is used to
	 * 				  return the value for the widget.
	 */
	public String getProperty() { return property; }

	public void setSortKey( String sortKey ) { this.sortKey = sortKey; }
	public String getSortKey() { return sortKey; }

	public void setLimitKey( String limitKey ) { this.limitKey = limitKey; }
	public String getLimitKey() { return limitKey; }

	public void setDbTypeKey( String dbTypeKey ) { this.dbTypeKey = dbTypeKey; }
	public String getDbTypeKey() { return dbTypeKey; }

	public void setDefaultFieldWidth( String defaultFieldWidth ) { 
		this.defaultFieldWidth = defaultFieldWidth; 
	}
	public String getDefaultFieldWidth() { return defaultFieldWidth; }

	public void setModel( String model ) { this.model = model; }
	/**
	 * Used only when there is no parent form tag: the name under which
	 * the bean is looked up in the object cache.
	 *
	 * @return String The name of the bean in the object cache.
	 */
	public String getModel() { return model; }

	/**
	 * Analyzes the form widget model and figures out if it needs to use the
	 * model itself, or the value of the method in model pointed to by the
	 * property attribute.  Generates the addElement calls for this
	 * GUI element.
	 */
	public int doStartTag() throws JspTagException
	{
	  Logger.traceEntry( pageContext.getServletContext(), this, "doStartTag" );
	  try
	  {
	    // Set only when this tag opened its own script block, so the same tag knows to close it
	    // with writeHtml and the closing script tag.
	    boolean needCleanup = false;
	    FormParent ffTag = (FormParent) findAncestorWithClass( this, FormParent.class );

			FormTag formTag = (FormTag) findAncestorWithClass(
																												this, FormTag.class);

			if (formTag != null)
			{
				// Registers the property with the enclosing form even when it is empty, which
				// happens whenever the property attribute is not set.
				formTag.addProperty(getProperty());
			}

	    JspWriter out = pageContext.getOut();
	    if ( ffTag == null )
	    {
	      needCleanup = true;
	      out.println( "<script>" );
	    }
	    out.print( "var " );
	    out.print( getJsVarName() );
	    out.print( " = new jswFormAutoSection(\"" );
	    out.print( getId() );
	    out.println( "\");" );

	    // A nested section is attached to its parent's JavaScript object here; the parent, not
	    // this tag, renders it when the parent writes its HTML.
	    if( ffTag != null )
	    {
		    out.print( ffTag.getJsVarName() );
		    out.print( ".addElement(" );
		    out.print( getJsVarName() );
		    out.println( ");" );
	    }

			// construct the model argument
			Object modelArg = null;		// this is what we will pass into
																// the BeanToFormConverter.toForm()
																// method.  The parent model, the bean,
																// or the cached model.

			// in order to analyze the model, first need a model.  Get one
			if( formTag != null )
			{
				modelArg = formTag.getModel();
			
				// if no property specified, use the model itself, else we need
				// to use the value of the property.
				if( getProperty().length() > 0 )
				{
					// call the property method on the model to get the object
					String methodName = "get" + 
						Character.toUpperCase(getProperty().charAt(0)) +
						getProperty().substring(1, getProperty().length());

					// use reflection to call get method on model
					Method invokeMethod;
					try
					{
						// getMethod finds only public methods, including inherited ones, so a
						// non-public getter ends up as "method not found" here.
						invokeMethod = modelArg.getClass().getMethod(
																methodName, (Class[]) null);
					}
					catch( NoSuchMethodException e )
					{
						throw new JspTagException( methodName + 
							" method not found on class " +
							modelArg.getClass().getName() + "." );
					}

					try
					{
						// The getter may return null, and that null is passed on to the converter
						// unchecked.
						modelArg = invokeMethod.invoke(modelArg, (Object[]) null);
					}
					catch( IllegalAccessException e )
					{
						throw new JspTagException( "Illegal access calling " + 
							methodName + " method on class " +
							modelArg.getClass().getName() + ". Ensure method is public.");
					}
					catch( InvocationTargetException e )
					{
						// The getter's own exception is only printed to the error stream; the
						// JspTagException thrown next does not carry it.
						e.printStackTrace();
						throw new JspTagException( "Exception in " + 
							methodName + " method on class " +
							modelArg.getClass().getName() + ". Check error log." );
					}
				}

			}	// end if there is a parent form tag
			else	// no form tag.  Get the model from the object cache.
			{
				// Without a form tag the property attribute is ignored when looking up the bean;
				// the bean is the cached object named by the model attribute.
				modelArg = JswTagUtility.getObjectCache( pageContext ).getAttribute( model );
				if( modelArg == null )
				{
					throw new JspTagException( "There is no parent form " +
						"widget, so you must specify a model." );
				}
			}
	       	
			// With no property, the tag id takes the place of the property name in the converter
			// call.
			if (getProperty().length() > 0)
			{
				converter.toForm(
													modelArg,
													getId(),
													getProperty(),
													this,
													getHandler(),
													getEventType(),
													pageContext,
													getSortKey(),
													getLimitKey(),
													getDbTypeKey(),
													defaultFieldWidth);
			}
			else
			{
				converter.toForm(
													modelArg,
													getId(),
													getId(),
													this,
													getHandler(),
													getEventType(),
													pageContext,
													getSortKey(),
													getLimitKey(),
													getDbTypeKey(),
													defaultFieldWidth);
			}

	    // Runs after the converter has written the child widgets, so anything it emits applies to
	    // an object that already holds them.
	    super.doPostConstructPreWriteHtml();

	    if( needCleanup )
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
	  // The body is skipped because the converter generates every widget; child tags placed in the
	  // body never run.
	  return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException
	{
		return EVAL_PAGE;
	}


	protected BeanToFormConverter getConverter() {
		return converter;
	}
	protected void setConverter(BeanToFormConverter newConverter) {
		converter = newConverter;
	}
}
