package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * For generation of the javascript code for the inline dialog toolbar handler.
 */
public class InlineDialogToolbarHandlerTag extends HandlerTag {
  private static final String copyright =
    "Licensed Materials - Property of Sample Vendor\n\n" +
    "5724-B88\n\n" +
    "\u00a9 Copyright Sample Vendor  2001, 2002";
  
  /**
   * Name of the model handler which is located in the session scope.
   */
  private String modelHandler = null;

  /**
   * Permission checking mode: none | (normal) | high.
   */
  private String permissionChecking = _normal;
  
  /**
   * Resolved from the object cache on each doPostConstructPreWriteHtml call.
   */
  private ModelHandler theModelHandler = null;

  public InlineDialogToolbarHandlerTag() {}
  
  public void setModelHandler(String value) {
    modelHandler = value;
  }
  public String getModelHandler() {
    return modelHandler;
  }
  public void setPermissionChecking(String value) {
    // Stored lower-cased so that it compares against _none. A null value throws
    // NullPointerException.
    permissionChecking = value.toLowerCase();
  }
  public String getPermissionChecking() {
    return permissionChecking;
  }
  
  /**
   * Looks up the model handler and writes its name and permission settings to the handler script.
   * 
   * @throws javax.servlet.jsp.JspTagException If jsp exception occurs.
   */
  protected void doPostConstructPreWriteHtml() throws JspTagException {
    // Parent post-construction must run first, since it sets up the handler variable these calls
    // target.
    Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");

    try {

      // Invoke parent postconstruction first.
      super.doPostConstructPreWriteHtml();

      // Verify model handler exists
      ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
      // Unlike the inline dialog tag, a missing handler is an error here.
      if (cache.getAttribute(modelHandler) == null) {
        throw new JspTagException(modelHandler + " modelHandler attribute not found in session.");
      }
      if (cache.getAttribute(modelHandler) instanceof ModelHandler) {
        theModelHandler = (ModelHandler) cache.getAttribute(modelHandler);
      } else {
        throw new JspTagException("modelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");
      }

      JspWriter out = pageContext.getOut();
      out.print(getJsVarName());
      out.print(".setModelHandler(\"");
      out.print(modelHandler);
      out.println("\");");
      // Set the permission checking mode.
      out.print(getJsVarName());
      out.print(".setPermissionChecking(\"");
      out.print(permissionChecking);
      out.println("\");");
      // Evaluate add permission (require generic null modelId to be implemented/handled in model handler)
      if (!permissionChecking.equals(_none)) {
        out.print(getJsVarName());
        out.print(".addServerPermission(\"add\", ");
        out.print(theModelHandler.canAdd(null));
        out.println(");");
      }

    } catch(IOException e) {
      throw new JspTagException("Jsp tag error writing to response stream.");
    }

    Logger.traceExit(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
  }

  /**
   * Always supplies one mapping: an onRead event triggers the doReenable action.
   */
  public HandlerMappingTag[] getPredefinedMappings() {
    HandlerMappingTag[] rval = new HandlerMappingTag[1];
    rval[0] = new HandlerMappingTag();
    rval[0].setEvent("onRead");
    rval[0].setAction("doReenable");
    return rval;
  }
  
  /**
   * The handler attaches to toolbar variables, not to its own base name.
   */
  public String getJsTargetVarBaseName() {
    return ToolbarTag.jsVarBaseName;
  }
  
  public String getJsHandlerClassName() {
    return "jswToolbarHandler";
  }
}
