package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * This is an html tag class that provides CRUD capabilites to the
 * table handler. It automatically hooks the toolbar's add, delete, edit, duplicate 
 * and move events.
 *
 **/
public class ToolbarListTableHandlerTag extends HandlerTag
{		
   private final static String copyright =  "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

	private String src = null;			// dialog src
	private String modelHandler = null;	// modelHandler
	private String dlgTitle = null;		// default dialog title
	private String dlgWidth = null;		// default dialog width
	private String dlgHeight = null;		// default dialog height
	private String dlgSubmitLabel = null;	// default dialog submit button value
	private String dlgCancelLabel = null;	// default dialog cancel button value
	/**
	 * Empty means no move dialog is built; a non-empty value makes moveTargetsPathProperty
	 * required.
	 */
	private String moveTargetsModel = "";						// model to get targets of move operation from
	private String moveTargetsPathProperty = "";			// path to target name in each node (leaf)
	private String moveTargetsPathSeparator = ".";		// prop path separator
	/**
	 * Only consulted when moveTargetsModel is non-empty; when null the move handler gets a null
	 * target model handler.
	 */
	private String moveTargetsModelHandler = null;		// optional model handler for targets model
	
	private ModelHandler theModelHandler = null;		// model handler for Table data
	private ModelHandler theMoveTargetsModelHandler = null;	// model handler for move tree data

	/**
	 * Call setSrc
	 */
   public void setSrc (String srcArg)
   {
		src = srcArg;
	}
	
	/**
	 * Call getSrc
	 */
   public String getSrc ()
   {
		return src;
	}

	/**
	 * Call setModelHandler
	 */
   public void setModelHandler (String modelHandlerArg)
   {
		modelHandler = modelHandlerArg;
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
		// The first call caches the resource default in the field, so later calls return it even
		// if the resource changes.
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
		// No resource default here, unlike title, width and height; doFinalEndTag only passes the
		// label on when it was set.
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
		return dlgCancelLabel;
	}

	/**
	 * Call setMoveTargetsModel
	 */
   public void setMoveTargetsModel (String moveTargetsModelArg)
   {
		moveTargetsModel = moveTargetsModelArg;
	}
	
	/**
	 * Call getMoveTargetsModel
	 */
   public String getMoveTargetsModel ()
   {
		return moveTargetsModel;
	}

	/**
	 * Call getMoveTargetsPathProperty
	 */
   public String getMoveTargetsPathProperty ()
   {
		return moveTargetsPathProperty;
	}

	/**
	 * Call setMoveTargetsPathProperty
	 */
   public void setMoveTargetsPathProperty (String moveTargetsPathPropertyArg)
   {
		moveTargetsPathProperty = moveTargetsPathPropertyArg;
	}

	/**
	 * Call getMoveTargetsPathSeparator
	 */
   public String getMoveTargetsPathSeparator ()
   {
		return moveTargetsPathSeparator;
	}

	/**
	 * Call setMoveTargetsPathSeparator
	 */
   public void setMoveTargetsPathSeparator (String moveTargetsPathSeparatorArg)
   {
		moveTargetsPathSeparator = moveTargetsPathSeparatorArg;
	}

	/**
	 * Call getMoveTargetsModelHandler
	 */
   public String getMoveTargetsModelHandler ()
   {
		return moveTargetsModelHandler;
	}
	
	/**
	 * Call setMoveTargetsModelHandler
	 */
   public void setMoveTargetsModelHandler (String moveTargetsModelHandlerArg)
   {
		moveTargetsModelHandler = moveTargetsModelHandlerArg;
	}

	/**
	 * Call doPostConstructPreWriteHtml
	 */
   protected void doPostConstructPreWriteHtml ()
   	throws JspTagException 
	{
		// Order matters: the base class runs first, then the cached objects are checked before any
		// JavaScript is written, so a missing model handler fails the tag with no partial output
		// from this method.
		Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");

      try
      {
	      super.doPostConstructPreWriteHtml ();

         ObjectCache objectCache = JswTagUtility.getObjectCache (pageContext);
		
		   // check required attributes
		   if (objectCache.getAttribute (modelHandler) == null)
		   {
            throw new JspTagException (modelHandler + " modelHandler attribute not found in session.");
	   	}
	      // The same key is looked up again for the type check; null was already rejected above,
	      // so instanceof fails only on a wrong type.
	      if (objectCache.getAttribute (modelHandler) instanceof ModelHandler == false)
	      {
		      throw new JspTagException ("modelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");
	   	}

         // get modelHandler instance
         theModelHandler = (ModelHandler) objectCache.getAttribute (modelHandler);

         // check move targets cached model exists and moveTargetsPathProperty is specified
         if (moveTargetsModel.length () > 0)
         {
	   	   if (objectCache.getAttribute (moveTargetsModel) == null)
		      {
               throw new JspTagException (moveTargetsModel + " moveTargetsModel attribute not found in session.");
	   	   }
               
            if (moveTargetsPathProperty.length () == 0)
            {
               throw new JspTagException ("moveTargetsPathProperty attribute must be specified in addition to moveTargetsModel.");
            }
         }

         // set src and modelHandler properties in the js var
		   JspWriter out = pageContext.getOut ();		
		   // These calls go to the handler variable that the base class is assumed to have opened
		   // a script block for; no script tag is written here.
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
			// The IOException message is not carried over into the JspTagException.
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
	      // The dialog id is derived from this tag's id, so two handler tags with the same id on
	      // one page give clashing dialog ids.
	      super.doFinalEndTag ();

         ObjectCache objectCache = JswTagUtility.getObjectCache (pageContext);

		   // create a dialog tag to handle the add/edit dialog
		   DialogTag dlgTag = new DialogTag ();
		   dlgTag.setId ("_internal_" + getId ());

         // set the proper dialog properties
		   dlgTag.setSrc (src);
		   dlgTag.setModelHandler (modelHandler);
		   dlgTag.setTitle (getDlgTitle ());
		   dlgTag.setWidth (getDlgWidth ());
		   dlgTag.setHeight (getDlgHeight ());
		   // Labels are passed only when set, leaving the dialog tag's own defaults otherwise.
		   if (dlgSubmitLabel != null)
         {
		      dlgTag.setSubmitLabel (getDlgSubmitLabel ());
         }
         if (dlgCancelLabel != null)
         {
		      dlgTag.setCancelLabel (getDlgCancelLabel ());
         }
		   // The dialog tag is driven by hand outside the JSP engine, so the page context must be
		   // set before doStartTag.
		   dlgTag.setPageContext (pageContext);
		   dlgTag.doStartTag ();
		   dlgTag.doEndTag ();
		
		   // set the dialog variable name in the js handler
		   JspWriter out = pageContext.getOut ();		
		   out.println (_tagScript);
		   out.print (getJsVarName ());
		   out.print (".setDialogVarName(\"");
		   out.print (dlgTag.getJsVarName ());
		   out.println ("\");");
		   out.println ("</script>");

         // if move model defined
         if (moveTargetsModel.length () > 0)
         {
            // create move model handler
            MoveModelHandler moveModelHandler = new MoveModelHandler ();
            // When the named handler is missing or of the wrong type this throws, even though the
            // main dialog has already been written.
            if (moveTargetsModelHandler != null)
            {
		         // check move targets model handler exists
	   	      if (objectCache.getAttribute (moveTargetsModelHandler) == null)
		         {
                  throw new JspTagException (moveTargetsModelHandler + " moveTargetsModelHandler attribute not found in session.");
	   	      }
	         
               if (objectCache.getAttribute (moveTargetsModelHandler) instanceof ModelHandler == false)
	            {
		            throw new JspTagException ("moveTargetsModelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");
	   	      }
               
               theMoveTargetsModelHandler = (ModelHandler) objectCache.getAttribute (moveTargetsModelHandler);
            }
            // set targets model handler
            moveModelHandler.setTargetModelHandler (theMoveTargetsModelHandler);

            // add move model handler to the object cache
            String moveHandlerName = getJsVarName () + "_internal_move_mh";
            objectCache.setAttribute (moveHandlerName, moveModelHandler);

            // get path from the include tag
            IncludeTag includeTag = (IncludeTag)pageContext.getAttribute ("jswIncludeTag");
            String contextPath = includeTag.getPath ();

            // construct jswMoveForm URL
            String moveDialogSrc = contextPath + "jswMoveForm.jsp?jsw_modelHandler=" + moveHandlerName + 
                                    "&jsw_model=" + moveTargetsModel +
                                    "&jsw_pathProperty=" + moveTargetsPathProperty + 
                                    "&jsw_pathSeparator=" + moveTargetsPathSeparator;

            // create move dialog tag
            DialogTag moveDialogTag = new DialogTag ();
            moveDialogTag.setId ("_internal_move_" + getId ());

            // set move dialog tag properties
            moveDialogTag.setSrc (moveDialogSrc);
            moveDialogTag.setModelHandler (moveHandlerName);
            moveDialogTag.setTitle (getString ("moveDialogTitle"));
            moveDialogTag.setWidth (getString ("moveDialogWidth"));
            moveDialogTag.setHeight (getString ("moveDialogHeight"));
		      moveDialogTag.setSubmitLabel (getString ("dialogOK"));
            moveDialogTag.setPageContext (pageContext);
            moveDialogTag.doStartTag ();
            moveDialogTag.doEndTag ();
		
		      out.println (_tagScript);
		      out.print (getJsVarName ());
		      out.print (".setMoveDialogVarName(\"");
		      out.print (moveDialogTag.getJsVarName ());
		      out.println ("\");");
		      out.println ("</script>");
         }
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
      // Array order fixes the order of the predefined mappings: add, edit, delete, duplicate,
      // move.
      HandlerMappingTag[] mappings = new HandlerMappingTag[5];
      		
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
      
      // define move mapping
      HandlerMappingTag moveMapping = new HandlerMappingTag ();
      moveMapping.setEvent ("onButtonClick");
      moveMapping.setEventType ("move");
      moveMapping.setAction ("doMove");
      mappings[4] = moveMapping;
      
      return mappings;
   }
   
	/**
	 * Returns the base name of the JavaScript variable of the target widget.
	 *
    * @return String
    */
   public String getJsTargetVarBaseName ()
   {
      return ListTableTag.jsVarBaseName;
   }
   
	/**
	 * Returns the name of the JavaScript handler class.
    * 
    * @return String
	 */
   public String getJsHandlerClassName ()
   {
      return "jswListTableHandler";
   }
}
