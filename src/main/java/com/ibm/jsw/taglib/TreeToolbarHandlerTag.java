package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Tree Toolbar Handler
 */
public class TreeToolbarHandlerTag extends HandlerTag
{
   private static final String d_copyrightNotice =
      "Licensed Materials - Property of Example Vendor" +
      "\n\n5724-B88" +
      "\n\n\u00a9 Copyright Example Vendor  2001, 2002" ;
   /**
    * Defaults to the cache key "fh", which the default branch fills with a FolderHandler; setting
    * the attribute clears d_defaultHandlerFlag so that key is looked up instead.
    */
   private String          d_modelHandler      = "fh";
   private boolean         d_defaultHandlerFlag  = true;
   private String          d_permissionChecking  = _high;
   private ModelHandler    d_modelHandlerObject = null;

   /**
    * Set the model handler that supplies data to this Toolbar
    *
    * @param handler  A modelHandler, which must implement the interface
    *    com.ibm.jsw.taglib.ModelHandler
    */
   public void setModelHandler (String handler)
   {
      d_modelHandler = handler;
      // Once a handler name is set the tag never creates a FolderHandler, so the named object must
      // already be in the object cache before this tag renders.
      d_defaultHandlerFlag = false;
   }

   /**
    * Get the name of the model handler that supplies data to this Toolbar
    */
   public String getModelHandler ()
   {
       return d_modelHandler;
   }

   /**
    * Set the permissionChecking value, stored in lower case.
    * The value "none" turns off the server permission queries.
    */
   public void setPermissionChecking (String checking)
   {
      // Throws NullPointerException on a null value; lower-casing lets "NONE" or "None" also
      // switch off the permission queries.
      d_permissionChecking = checking.toLowerCase();
   }

    /**
     * Get the permissionChecking value
     *
     * @return permissionChecking mode
     */
    public String getPermissionChecking ()
    {
        return d_permissionChecking;
    }

   /**
    * Perform HTML output
    */
   @Override
   protected void doPostConstructPreWriteHtml () throws JspTagException
   {
      //
      // Trace method entry
      //
      Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
      try
      {
         // Runs first so the JavaScript handler variable exists before the setter calls below are
         // written against getJsVarName().
         super.doPostConstructPreWriteHtml();

         //
         // Initialize the modelHandler
         //
         ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
         JspWriter out = pageContext.getOut();

         //
         // If the default handler flag is set, the modelHandler attribute
         // was not specified.
         //
         if (d_defaultHandlerFlag)
         {
            //
            // Default to a FolderHandler.
            //
            FolderHandler folderHandler = new FolderHandler((HttpServletRequest)pageContext.getRequest());
            // Replaces any object already cached under the default key with a new FolderHandler
            // for this request.
            cache.setAttribute(d_modelHandler, folderHandler);
         }
         //
         // Extract the modelHandler object from the object cache and convert
         // it to the necessary type.
         //
         if(cache.getAttribute(d_modelHandler) == null)
         {
            // Both this check and the type check fail the tag before any script is written.
            throw new JspTagException(d_modelHandler + " modelHandler attribute not found in session.");
         }
         if(!(cache.getAttribute(d_modelHandler) instanceof ModelHandler))
         {
            throw new JspTagException(
               "modelHandler attribute must point to an object that implements " +
               "the com.ibm.jsw.taglib.ModelHandler interface.");
         }
         d_modelHandlerObject = (ModelHandler)cache.getAttribute(d_modelHandler);

         //
         // Tell the JavaScript handler the name of the modelHandler
         //
         out.print(getJsVarName());
         out.print(".setModelHandler(\"");
         // The name and checking value are written raw inside a double-quoted script string, so a
         // quote or backslash in either would break the generated script.
         out.print(d_modelHandler);
         out.println("\");");

         //
         // Tell the JavaScript handler the permissionChecking value
         //
         out.print(getJsVarName());
         out.print(".setPermissionChecking(\"");
         out.print(d_permissionChecking);
         out.println("\");");

         //
         // If the permissionChecking value is set to something other than none,
         // query the modelHandler to see which permissions are allowed
         //
         if ( ! d_permissionChecking.equals(_none))
         {
            out.print(getJsVarName());
            out.print(".addServerPermission(\"add\", ");
            // Permissions are asked with a null argument, so they describe the toolbar as a whole,
            // not a particular node; each boolean prints as a bare true or false script literal.
            out.print(d_modelHandlerObject.canAdd(null));
            out.println(");");

            out.print(getJsVarName());
            out.print(".addServerPermission(\"edit\", ");
            out.print(d_modelHandlerObject.canEdit(null));
            out.println(");");

            out.print(getJsVarName());
            out.print(".addServerPermission(\"delete\", ");
            out.print(d_modelHandlerObject.canDelete(null));
            out.println(");");

            out.print(getJsVarName());
            out.print(".addServerPermission(\"duplicate\", ");
            out.print(d_modelHandlerObject.canDuplicate(null));
            out.println(");");
         }
      }
      catch (IOException exc)
      {
         // The IOException is replaced without its cause, and the trace exit below is not logged
         // on this path or after the earlier throws.
         throw new JspTagException("Jsp tag error writing to response stream.");
      }
      //
      // Trace method exit
      //
      Logger.traceExit(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
   } // doPostConstructPreWriteHtml

  /**
   * Return an array of predefined mappings between events and default actions
   * applicable for the handler.
   *
   * @return HandlerMappingTag[]
   */
  @Override
  public HandlerMappingTag[] getPredefinedMappings()
  {
      // All three events re-enable the toolbar, so its buttons are refreshed on load and whenever
      // the selection changes.
      HandlerMappingTag[] predefinedMappings = new HandlerMappingTag[3];

      predefinedMappings[0] = new HandlerMappingTag();
      predefinedMappings[0].setEvent("onNodeSelect");
      predefinedMappings[0].setAction("doReenable");

      predefinedMappings[1] = new HandlerMappingTag();
      predefinedMappings[1].setEvent("onLoad");
      predefinedMappings[1].setAction("doReenable");

      predefinedMappings[2] = new HandlerMappingTag();
      predefinedMappings[2].setEvent("onNodeDeselect");
      predefinedMappings[2].setAction("doReenable");

    return predefinedMappings;
  }

 /**
   * Returns the base name of the corresponding JavaScript
   * variable name.
   *
   * @return String
   */
  @Override
  public String getJsTargetVarBaseName()
  {
      // Targets the toolbar's script variable, so this handler drives a toolbar rather than the
      // tree itself.
      return ToolbarTag.jsVarBaseName;
  }


  /**
   * Return the name of the JavaScript Class of the handler, which
   * is used to instantiate an instance of the handler in JavaScript.
   *
   * @return String
   */
  @Override
  public String getJsHandlerClassName()
  {
    return "jswToolbarHandler";
  }
}
