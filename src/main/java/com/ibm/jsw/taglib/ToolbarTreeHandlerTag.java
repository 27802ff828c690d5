package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * This is an html tag class that provides CRUD capabilites to the
 * Tree handler. It automatically hooks the toolbar's add, delete, edit and duplicate 
 * events. Unless a model handler is given, a FolderHandler is created and the
 * standard dialog title and size are used.
 *
 **/
public class ToolbarTreeHandlerTag extends HandlerTag
{		
   private final static String copyright =  "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

	private String src = "jswFileForm.jsp";			// dialog src
	/**
	 * The default "fh" is the cache key under which a new FolderHandler is stored when no handler
	 * is given.
	 */
	private String modelHandler = "fh";  				// modelHandler
	private boolean standardHandler = true;			// whether one is using standard model handler
	private String dlgTitle = null;						// default dialog title
	private String dlgWidth = null;						// default dialog width
	private String dlgHeight = null;						// default dialog height
	private String dlgSubmitLabel = null;				// default dialog submit button value
	private String dlgCancelLabel = null;				// default dialog cancel button value
	
	private ModelHandler theModelHandler = null;		// model handler for tree data

	/**
	 * Call getSrc
	 */
   public String getSrc ()
   {
		return src;
	}
	
	/**
	 * Call setSrc
	 */
   public void setSrc (String srcArg)
   {
		src = srcArg;
	}

	/**
	 * Call setModelHandler
	 */
   public void setModelHandler (String modelHandlerArg)
   {
		modelHandler = modelHandlerArg;

      // Setting any handler name, even "fh", turns off the built-in FolderHandler and the standard
      // dialog settings.
      standardHandler = false;
	}
	
	/**
	 * Call getModelHandler
	 */
   public String getModelHandler ()
   {
		return modelHandler;
	}
	
	/**
	 * Call setDlgTitle
	 */
   public void setDlgTitle (String dlgTitleArg)
   {
		dlgTitle = dlgTitleArg;
	}
	
	/**
	 * Call getDlgTitle
	 */
   public String getDlgTitle ()
   {
		if (dlgTitle == null)
		{
		   dlgTitle = getString ("dialogDefaultTitle");
		}
		
		return dlgTitle;
	}

	/**
	 * Call setDlgWidth
	 */
   public void setDlgWidth (String dlgWidthArg)
   {
		dlgWidth = dlgWidthArg;
	}
	
	/**
	 * Call getDlgWidth
	 */
   public String getDlgWidth ()
   {
		if (dlgWidth == null)
		{
		   dlgWidth = getString ("dialogDefaultWidth");
		}
		
		return dlgWidth;
	}

	/**
	 * Call setDlgHeight
	 */
   public void setDlgHeight (String dlgHeightArg)
   {
		dlgHeight = dlgHeightArg;
	}
	
	/**
	 * Call getDlgHeight
	 */
   public String getDlgHeight ()
   {
		if (dlgHeight == null)
		{
		   dlgHeight = getString ("dialogDefaultHeight");
		}
		
		return dlgHeight;
	}

	/**
	 * Call setDlgSubmitLabel
	 */
   public void setDlgSubmitLabel (String dlgSubmitLabelArg)
   {
		dlgSubmitLabel = dlgSubmitLabelArg;
	}

	/**
	 * Call getDlgSubmitLabel
	 */
   public String getDlgSubmitLabel ()
   {
		// Unlike the list table tag, submit and cancel labels fall back to resource strings, so
		// doFinalEndTag always has a non-null label to test.
		if (dlgSubmitLabel == null)
      {
         dlgSubmitLabel = getString ("dialogSaveLabel");
      }
      
      return dlgSubmitLabel;
	}

	/**
	 * Call setDlgCancelLabel
	 */
   public void setDlgCancelLabel (String dlgCancelLabelArg)
   {
		dlgCancelLabel = dlgCancelLabelArg;
	}

	/**
	 * Call getDlgCancelLabel
	 */
   public String getDlgCancelLabel ()
   {
		if (dlgCancelLabel == null)
      {
         dlgCancelLabel = getString ("dialogCancelLabel");
      }
      
      return dlgCancelLabel;
	}

	/**
	 * Call doPostConstructPreWriteHtml
	 */
   protected void doPostConstructPreWriteHtml ()
   	throws JspTagException 
	{
		Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");

      try
      {
	      super.doPostConstructPreWriteHtml ();

         ObjectCache objectCache = JswTagUtility.getObjectCache (pageContext);
         
         // if this is a standard handler one is using the pre-defined FolderHandler folder manager
         if (standardHandler == true)
         {
         	// create a folder handler for the Tree and its listeners
         	FolderHandler fh = new FolderHandler ((HttpServletRequest) pageContext.getRequest ());
         	objectCache.setAttribute (modelHandler, fh);
         }
		
		   // check required attributes
		   if (objectCache.getAttribute (modelHandler) == null)
		   {
            throw new JspTagException (modelHandler + " modelHandler attribute not found in session.");
	   	}
	   						
		   if (objectCache.getAttribute (modelHandler) instanceof ModelHandler == false)
		   {
		      throw new JspTagException ("The ModelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");
	   	}

         // get modelHandler instance
         theModelHandler = (ModelHandler) objectCache.getAttribute (modelHandler);

         // set src and modelHandler properties in the js var
		   JspWriter out = pageContext.getOut ();		
		   out.print (getJsVarName ());
		   out.print (".setSrc(\"");
		   out.print (getRelativeSrc (src));
		   out.println ("\");");
		   out.print (getJsVarName ());
		   out.print (".setModelHandler(\"");
		   out.print (modelHandler);
		   out.println ("\");");
		}
		catch (IOException e)
		{
			throw new JspTagException ("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
	}	

	/**
	 * Call doFinalEndTag
	 */
   protected void doFinalEndTag ()
   	throws JspTagException 
	{
		Logger.traceEntry(pageContext.getServletContext(), this, "doFinalEndTag");

      try
      {
	      super.doFinalEndTag ();

		   // create a dialog tag to handle the add/edit dialog
		   DialogTag dlgTag = new DialogTag ();
		   dlgTag.setId ("_internal_" + getId ());

         // set the proper dialog properties
		   dlgTag.setSrc (src);
		   dlgTag.setModelHandler (modelHandler);
         // The standard handler ignores dlgTitle, dlgWidth and dlgHeight and uses the toolbar
         // resource strings instead.
         if (standardHandler == true)
		   {
		      // set standard tree-map dialog properties.
		      dlgTag.setTitle (getString ("toolbarDefaultDialogTitle"));
		   }
		   else
		   {
		      // set user defined dialog properties
		      dlgTag.setTitle (getDlgTitle ());
		   }
         if (standardHandler == true)
		   {
		      // set standard tree-map dialog properties.
		      dlgTag.setWidth (getString ("toolbarDefaultDialogWidth"));
		   }
		   else
		   {
		      // set user defined dialog properties
		      dlgTag.setWidth (getDlgWidth ());
		   }
         if (standardHandler == true)
		   {
		      // set standard tree-map dialog properties.
		      dlgTag.setHeight (getString ("toolbarDefaultDialogHeight"));
		   }
		   else
		   {
		      // set user defined dialog properties
		      dlgTag.setHeight (getDlgHeight ());
		   }
         // An empty label, set or from the resource, leaves the dialog tag's own default in place.
         if (getDlgSubmitLabel ().length () > 0)
         {
		      dlgTag.setSubmitLabel (getDlgSubmitLabel ());
         }
         if (getDlgCancelLabel ().length () > 0)
         {
		      dlgTag.setCancelLabel (getDlgCancelLabel ());
         }
		   dlgTag.setPageContext (pageContext);
		   dlgTag.doStartTag ();
		   dlgTag.doEndTag ();
		
		   // set the dialog variable name and the dialog src in the js handler
		   JspWriter out = pageContext.getOut ();		
		   out.println (_tagScript);
		   out.print (getJsVarName ());
		   out.print (".setDialogVarName(\"");
		   out.print (dlgTag.getJsVarName ());
		   out.println ("\");");
		   // Writes src unchanged into the dialog variable, while the handler got the
		   // getRelativeSrc form in doPostConstructPreWriteHtml.
		   out.print (dlgTag.getJsVarName ());
		   out.print (".src = \"");
		   out.print (src);
		   out.println ("\";");

		   out.println ("</script>");

		}
		catch (IOException e)
		{
			throw new JspTagException ("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doFinalEndTag");
   }	

	/**
	 * Call getPredefinedMappings
	 */
   public HandlerMappingTag[] getPredefinedMappings ()
   {
      HandlerMappingTag[] mappings = new HandlerMappingTag[4];
      		
      // define add mapping
      HandlerMappingTag addMapping = new HandlerMappingTag ();
      addMapping.setEvent ("onButtonClick");
      addMapping.setEventType ("add");
      addMapping.setAction ("doAdd");
      mappings[0] = addMapping;
      
      // define edit mapping
      HandlerMappingTag editMapping = new HandlerMappingTag ();
      editMapping.setEvent ("onButtonClick");
      editMapping.setEventType ("edit");
      editMapping.setAction ("doEdit");
      mappings[1] = editMapping;
      
      // define delete mapping
      HandlerMappingTag deleteMapping = new HandlerMappingTag ();
      deleteMapping.setEvent ("onButtonClick");
      deleteMapping.setEventType ("delete");
      deleteMapping.setAction ("doDelete");
      mappings[2] = deleteMapping;
      
      // define duplicate mapping
      HandlerMappingTag duplicateMapping = new HandlerMappingTag ();
      duplicateMapping.setEvent ("onButtonClick");
      duplicateMapping.setEventType ("duplicate");
      duplicateMapping.setAction ("doDuplicate");
      mappings[3] = duplicateMapping;
      
      return mappings;
   }
   
	/**
	 * Returns the base name of the JavaScript variable of the target widget.
	 *
    * @return String
    */
   public String getJsTargetVarBaseName ()
   {
      return TreeTag.jsVarBaseName;
   }
   
	/**
	 * Returns the name of the JavaScript handler class.
    * 
    * @return String
	 */
   public String getJsHandlerClassName ()
   {
      return "jswTreeHandler";
   }
}
