package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Attaches event handler functionality to a toolbar item. Used with the
 * &lt;jswt:listTableObject&gt; tag to enable event handlers on list table
 * item methods. Used in conjunction with the &lt;jswt:mapping&gt; tag.
 *
 * <code><pre>
 * &#60;%=JswTagSupport.generateJavaScript()%&#62;
 * &#60;html&#62;
 * &#60;body&#62;
 *    &lt;jswt:listTable id='<i>controlId</i>' model='<i>sessionBeanName</i>'
 *       modelHandler='<i>modelHandlerName</i>' multiSelect='boolean'
 *       selected='<i>selectionList</i>' selectedIds='<i>selectionIds</i>' 
 *       allowNoSelect='boolean' idProperty='<i>beanIdPropertyName</i>' href='<i>resourceUrl</i>' 
 *       width='<i>percentTableWidth</i>' simpleStyle='boolean' 
 *       showHeaders='boolean' rows='<i>rowCount</i>' height='<i>tableHeight</i>'/&#62;
 *    &lt;jswt:handler id='<i>handlerId</i>' attachedTo='<i>controlIdRef</i>'&#62;
 *       &lt;jswt:mapping event='<i>jswEvent</i>' action='<i>javaScriptAction</i>' 
 *          args='<i>javaScriptCommand</i>'/&#62;
 *       &lt;jswt:mapping event='<i>jswEvent2</i>' action='<i>javaScriptAction2</i>' 
 *          args='<i>javaScriptCommand2</i>'/&#62;
 *    &lt;/jswt:handler&#62;
 *    &lt;jswt:listTableObject listTable='<i>controlIdRef</i>'&#62;
 *        &lt;jswt:listTableTextItem id='<i>objectId</i>' label='<i>userFriendlyName</i>' /&#62;
 *        &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName</i>' /&#62;
 *        &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName2</i>' /&#62;
 *        &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName3</i>' /&#62;
 *    &lt;/jswt:listTableObject&#62;
 *    &lt;jswt:listTableToolbar id='<i>toolbarId</i>' attachedTo='<i>controlIdRef</i>' 
 *       modelHandler='<i>modelHandlerName</i>'/&#62;
 *    &lt;jswt:listTableToolbarObject listTabletoolbar='<i>toolbarId</i>' 
 *       idref='<i>objectId</i>' text='<i>buttonLabel</i>' icon='<i>optionalImage</i>' align='left'/&#62;
 * &lt;/body&#62;
 * &lt;/html&#62;
 * </pre></code>
 */

public class ListTableToolbarHandlerTag extends HandlerTag {

    /********************************************************************
     *                CLASS CONSTANT DECLARATIONS
     *********************************************************************/

    private static final String copyright =
    "Licensed Materials - Property of IBM\n\n5724-B88\n\n\u00a9 Copyright IBM Corp.  2001, 2002";

    /********************************************************************
     *                    CLASS VARIABLE DECLARATIONS
     *********************************************************************/

    /**
     * Name of modelHandler to be used by the toolbar
     */
    private String modelHandler = null;

    /**
     * Indicates to what degree ModelHandler permissions should be checked, e.g. 'none' or
     * 'high'.
     */
    private String permissionChecking = _high;

    /** the ModelHandler object for this toolbar */
    private ModelHandler theModelHandler = null;

    /********************************************************************
     *                          GET/SET METHODS
     *********************************************************************/

    /**
     * Sets the name of the modelHandler java bean to associate with this toolbar.
     * 
     *    @param  attached Model handler attribute name
     */
    public void setModelHandler(String attached) {
        modelHandler = attached;
    }

    /**
     * Returns the name of the model handler to be associated with this toolbar
     *
     *    Result type:     String
     */
    public String getModelHandler() {
        return modelHandler;
    }

    /**
     * Sets the type of checking to perform against the ModelHandler, e.g. 'none' or 'high'.
     * The value is stored in lower case.
     *
     * @param permission checking level
     */
    public void setPermissionChecking(String permission) {
        // A null argument throws a NullPointerException here.
        this.permissionChecking = permission.toLowerCase();
    }

    /** get the permissionChecking level */
    public String getPermissionChecking() {
      return permissionChecking;
    }

    /**
     * Writes the model handler and permission checking level for the toolbar and, unless
     * checking is 'none', the server permissions reported by the model handler.
     */
    @Override
    protected void doPostConstructPreWriteHtml() throws JspTagException {

        Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
        try {

            // The parent's output is written first, before this toolbar's handler and permission
            // calls.
            super.doPostConstructPreWriteHtml();

            ObjectCache objectCache =
                JswTagUtility.getObjectCache(pageContext);

            // No null check is made on the modelHandler name, so this attribute must be set for
            // the tag to work.
            if (objectCache.getAttribute(modelHandler) == null) {
                throw new JspTagException(modelHandler
                    + " modelHandler attribute not found in session.");
            }
            if (!(objectCache.getAttribute(modelHandler) instanceof ModelHandler)) {
                throw new JspTagException(
                    "modelHandler attribute must point to an object that implements "
                        + "the com.ibm.jsw.taglib.ModelHandler interface.");
            }

            // set the modelHandler for the toolbar
            theModelHandler = (ModelHandler) objectCache.getAttribute(modelHandler);

            JspWriter out = pageContext.getOut();
    
            // set the modelHandler for the toolbar
            out.print(getJsVarName());
            out.print(".setModelHandler(\"");
            out.print(modelHandler);
            out.println("\");");
            
            out.print(getJsVarName());
            out.print(".setPermissionChecking(\"");
            out.print(permissionChecking);
            out.println("\");");

            // Only the exact lower-case value "none" skips the permission output; any other value,
            // not just "high", writes all five permissions.
            if (!permissionChecking.equals(_none)) {
                // permissions for this toolbar
                out.print(getJsVarName());
                out.print(".addServerPermission(\"add\", ");
                // Permissions are asked with a null list id, meaning for the toolbar as a whole
                // rather than for particular items.
                out.print(theModelHandler.canAdd(null));
                out.println(");");
                
                out.print(getJsVarName());
                out.print(".addServerPermission(\"edit\", ");
                out.print(theModelHandler.canEdit(null));
                out.println(");");
                
                out.print(getJsVarName());
                out.print(".addServerPermission(\"delete\", ");
                out.print(theModelHandler.canDelete(null));
                out.println(");");
                
                out.print(getJsVarName());
                out.print(".addServerPermission(\"duplicate\", ");
                out.print(theModelHandler.canDuplicate(null));
                out.println(");");
                
                out.print(getJsVarName());
                out.print(".addServerPermission(\"move\", ");
                out.print(theModelHandler.canMove(null));
                out.println(");");
            }
        } catch (IOException e) {
            throw new JspTagException("Jsp tag error writing to response stream.");
        }
        Logger.traceExit(pageContext.getServletContext(), this, "doPostContructPreWriteHtml");
    }

    /**
     * Returns the predefined mappings for this handler tag.  If there are no predefined mappings
     * then return null.
     *
     *    Result type:     HandlerMappingTag[];
     */
    @Override
    public HandlerMappingTag[] getPredefinedMappings() {

            // Every event listed here maps to the same doReenable action, so toolbar state is
            // recalculated after selection, check, load or deselect.
            HandlerMappingTag[] mappings = new HandlerMappingTag[4];

            mappings[0] = new HandlerMappingTag();
            mappings[0].setEvent("onRowSelect");
            mappings[0].setAction("doReenable");

            mappings[1] = new HandlerMappingTag();
            mappings[1].setEvent("onRowCheck");
            mappings[1].setAction("doReenable");

            mappings[2] = new HandlerMappingTag();
            mappings[2].setEvent("onLoad");
            mappings[2].setAction("doReenable");

            mappings[3] = new HandlerMappingTag();
            mappings[3].setEvent("onDeselect");
            mappings[3].setAction("doReenable");

            return mappings;

    }   

    /**
     * Returns the control specific part of the var name for the JavaScript object representing the 
     * control.
     * 
     * <p>e.g. for ListTable, the value would be 'jswListTable'.</p>
     * <p>Note: This excludes the HTML tag id.</p>
     */
    @Override
    public String getJsTargetVarBaseName() {
        // The handler targets the toolbar's JavaScript object, not the list table's.
        return ToolbarTag.jsVarBaseName;
    }
    
    /**
     * Returns the class name of the JavaScript object implementing event handling (turned into a 
     * var name when appended to 'jsw').
     * @see getJsVarName()
     */
    @Override
    public String getJsHandlerClassName() {
        return "jswToolbarHandler";
    }

}
