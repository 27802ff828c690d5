package com.ibm.jsw.taglib;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
  * <p>Provides the "List Table" JSP custom tag.  This tag, invoked using the
  * <b>&#60;jswt:listTable&#62;</b> tag, is used to create an HTML table
  * or <i>Web grid</i> control in which rows and columns of data can be
  * navigated, sorted, and selected.</p>
  *
  * <code><pre>
  * &#60;%=JswTagSupport.generateJavaScript()%&#62;
  * &#60;html&#62;
  * &lt;body&gt;
  *    &lt;jswt:listTable id='<i>controlId</i>' model='<i>sessionBeanName</i>'
  *       modelHandler='<i>modelHandlerName</i>' multiSelect='boolean'
  *       selected='<i>selectionList</i>' selectedIds='<i>selectionIds</i>'
  *       allowNoSelect='boolean' idProperty='<i>beanIdPropertyName</i>' 
  *       href='<i>resourceUrl</i>' width='<i>percentTableWidth</i>'
  *       simpleStyle='boolean' showHeaders='boolean' rows='<i>rowCount</i>' 
  *       height='<i>tableHeight</i>'/&#62;
  *    &lt;jswt:listTableObject listTable='<i>controlIdRef</i>'&#62;
  *       &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName</i>'/&#62;
  *       &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName2</i>'/&#62;
  *       &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName3</i>'/&#62;
  *     &lt;/jswt:listTableObject&#62;
  * &lt;/body&#62;
  * &lt;/html&#62;
  * </pre></code>
  */

public class ListTableTag extends HandlerAttrSupport
   implements ListTable, JswTagConstants
{

    /********************************************************************
    *               CLASS CONSTANT DECLARATIONS
    *********************************************************************/

   private static final String copyright =
   "Licensed Materials - Property of IBM\n\n5724-B88\n\n\u00a9 Copyright IBM Corp.  2001, 2002";


   /**
    * The name of the control (appended to the 'jsw' in the internal jsw variable
    * name).
    */
   public static final String jsVarBaseName = "jswListTable";
   
   /********************************************************************
   *                  CLASS VARIABLE DECLARATIONS
   *********************************************************************/

   /** 
    * Name of the session attribute that holds the model whose data is
    * displayed in the table
    */
   private String model = null;
   
   /**
    * Determines whether multiple rows of the table can be selected.  Default is
    * false.
    */
   private boolean multiSelect = false;

   /**
    * The list of rows that are selected initially.
    */
   private String selected = "";

   /**
    * The list of ids of rows that are selected initially.
    */
   private String selectedIds = "";

   /**
    * Determines whether no rows are allowed to be selected.  Default is false.
    */
   private boolean allowNoSelect = false;

   /**
    * Property name to be used as a unique identifier for all
    * of the items.
    */
   private String idProperty = "";

   /**
    * A url to a resource that contains a formtoolbar and forms used
    * for creating new items and modifying existing items.
    */
   private String href = "";

   /**
    * Width of table
    */
   private String width = "100%";

   /**
    * Use a simple table style instead of the default styling.
    */
   private boolean simpleStyle = false;

   /**
    * Show column headers
    */
   private boolean showHeaders = true;
   
   /**
    * Number of rows to be displayed in the table at any one time
    */
   private String rows = null;

   /**
    * Height of table
    */
   private String height = "";
   
   /**
    * Name of modelHandler to be used by the table
    */
   private String modelHandler = "";

   /**
    * The name of the property path
    */
   private String pathProperty = "";

   /**
    * The path separator
    */
   private String pathSeparator = ".";
   
   /**
    * The name of the column to which the expand/collapse icon is attached
    */
   private String expandColumn = "";
   
   /**
    * Allow table to automatically separate first column on first
    * level nodes
    */
   private boolean autoSeparateExpandColumn = true;
   
   /**
    * The number of levels to auto-expand on initial table load.
    */
   private int autoExpandLevel = 0;
   
   /**
    * The href to explictly cause the deselection of all rows in the table.
    */
   private String deselectHref = null;

   /**
    * True if table should try to resize rows to fill available screen space.
    */
   private boolean autoSizing = false;
   
   /**
    * collection of properties of item to display in table
    */
   private Vector properties = new Vector();
   
   /**
    * collection of formats for properties to display in table
    */
   private Vector propertiesFormat = new Vector();
   
   /**
    * Indicates whether any of the columns have directCellEdit set to true
    */
   private boolean anyColumnsDirectCellEdit = false;

   /**
    * Indicates whether any of the columns are sortable
    */
   private boolean anyColumnsSortable = false;

   /**
    * the model handler Object for this table
    */
   private ModelHandler theModelHandler = null;
   
   /********************************************************************
    *                          GET/SET'ERS
    *********************************************************************/


    /**
     * Sets the name of the session attribute that holds the model whose
     * data is displayed in the table.
     *
     * @param model The session attribute name of the model.
     */
    public void setModel(String model) {
        this.model = model;
    }
    
    /**
     * Gets the model attribute.
     *
     * @return The value of the model attribute.
     */
    public String getModel() {
        return model;
    }


    /**
     * Determines whether multiple rows of the table can be selected.  Default
     * is false.
     *
     * @param multiSelect True if multiple selection is allowed; false
     *                    otherwise.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
    
    /**
     * Gets the multiSelect attribute.
     *
     * @return The value of the multiSelect attribute.
     */
    public boolean getMultiSelect() {
        return multiSelect;
    }


    /**
     * The rows that are selected initially.
     * 
     * @param selected The rows currently selected.
     */
     public void setSelected(String selected) {
        this.selected = selected;
    }

    /**
     * Gets the selected attribute.
     *
     * @return The value of the selected attribute.
     */
    public String getSelected() {
        return selected;
    }


    /**
     * The primary keys for each of the rows that are selected initially.
     * 
     * @param selectedIds The primary keys for the rows currently selected.
     */
    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
    }
    
    /**
     * Gets the selectedIds attribute.
     *
     * @return The value of the selectedIds attribute.
     */
    public String getSelectedIds() {
        return selectedIds;
    }


    /**
     * Determines whether no rows are allowed to be selected.  Default is false.
     *
     * @param allowNoSelect True if no selection is allowed; false othherwise.
     */
    public void setAllowNoSelect(boolean allowNoSelect) {
        this.allowNoSelect = allowNoSelect;
    }
    
    /**
     * Gets the allowNoSelect attribute.
     *
     * @return The value of the allowNoSelect attribute.
     */
    public boolean getAllowNoSelect() {
        return allowNoSelect;
    }


    /**
     * The property of the collection bean that uniquely identifies each item.
     *
     * @param idProperty The name of the ID property of the model object.
     */
    public void setIdProperty(String idProperty) {
        this.idProperty = idProperty;
    }
    
    /**
     * Gets the idProperty attribute.
     *
     * @return The value of the idProperty attribute.
     */
    public String getIdProperty() {
        return idProperty;
    }


    /**
     * A URL to a resource that contains a formtoolbar and forms used for
     * creating new items and modifying existing items.
     *
     * @param href The URL of the named resource.
     */
    public void setHref(String href) {
        this.href = href;
    }
    
    /**
     * Gets the href attribute.
     *
     * @return The value of the href attribute.
     */
    public String getHref() {
        return href;
    }


    /**
     * Width of table
     */
    public void setWidth(String width) {
        this.width = width;
    }
    
    public String getWidth() {
        return width;
    }

    
    /**
     * Determines whether a simple table style is used instead of the default
     * styling.  A simple style also hides the headers and disables multiple
     * selection.
     * @param simpleStyle "true" if simple styling is required;
     * otherwise, "false".
     */
    public void setSimpleStyle(boolean simpleStyle) {
        this.simpleStyle = simpleStyle;
    }

    public boolean getSimpleStyle() {
        return simpleStyle;
    }


    /**
     * Determines whether column headers are shown.
     */
    
    public void setShowHeaders(boolean showHeaders) {
        this.showHeaders = showHeaders;
    }
    
    public boolean getShowHeaders() {
        return showHeaders;
    }
    
    
    /**
     * Sets / Gets the modelHandler attribute.
     */
    public void setModelHandler(String modelHandler) {
        this.modelHandler = modelHandler;
    }
    public String getModelHandler() {
        return modelHandler;
    }
    
    
    /**
     * Sets / Gets the pathProperty attribute.  The path property is a path
     * naming the part of the model that is used as the source of table data
     * for this control.
     */
    public String getPathProperty() {
        return pathProperty;
    }
    
    public void setPathProperty(String pathProperty) {
        this.pathProperty = pathProperty;
    }
    

    /**
     * Sets / Gets the pathSeparator attribute.  The path separator indicates
     * what string to use to separate the hierarchical elements of a
     * path property.
     */
    public String getPathSeparator() {
        return pathSeparator;
    }
    
    public void setPathSeparator(String pathSeparator) {
        this.pathSeparator = pathSeparator;
    }
    

    /**
     * The number of rows to display in the table before scrolling. Defaults to
     * the text value of key 'listDefaultRows'.
     */
    public String getRows() {
        // default setting: use the text value for 'listDefaultRows'
        if (rows == null) {
            // The lookup happens on first read and is stored, so later reads return the same value
            // without another lookup.
            rows = getString("listDefaultRows");
        }
        return rows;
    }
    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * @return The deselecthref.
     */
    public String getDeselectHref() {
        return deselectHref;
    }

    /**
     * @param deselectHref
     *            The deselecthref to set.
     */
    public void setDeselectHref(String deselectHref) {
        this.deselectHref = deselectHref;
    }

    /**
     * The height of table in pixels or percentage size.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return this.height;
    }

    /**
     * True if table should try to resize rows to fill available screen space.
     */
    public void setAutoSizing(boolean autoSizing) {
        this.autoSizing = autoSizing;
    }

    public boolean getAutoSizing() {
        return autoSizing;
    }

    
    /**
     * Sets / Gets the expandColumn attribute.
     */
    public String getExpandColumn() {
        return expandColumn;
    }
    public void setExpandColumn(String expandColumn) {
        this.expandColumn = expandColumn;
    }

    /**
     * Sets 'autoSeparateExpandColumn' attribute.  This is a boolean used to automatically 
     * separate the top-level nodes.
     *      
     * @param autoSeparateExpandColumn Automatically separate top-level nodes if true.
     */
    public void setAutoSeparateExpandColumn(boolean autoSeparateExpandColumn) {
        this.autoSeparateExpandColumn = autoSeparateExpandColumn;
    }

    /**
     * Gets 'autoSeparateExpandColumn' attribute.
     */
    public boolean getAutoSeparateExpandColumn() {
        return autoSeparateExpandColumn;
    }

    /**
     * Gets 'autoExpandLevel' attribute.
     */
    public int getAutoExpandLevel() {
        return autoExpandLevel;
    }

    /**
     * Sets 'autoExpandLevel' attribute.
     * The attribute specifies the number of levels to auto-expand
     * for trees on initial table load.  Default is (0).
     *
     * @param autoExpandLevel New value for autoExpandLevel attribute
     */
    public void setAutoExpandLevel(int autoExpandLevel) {
        this.autoExpandLevel = autoExpandLevel;
    }
    
    /**
     * Adds new property for list item
     * 
     * @param name name of column
     * @param property property name for column
     * @param format format parameters for the column
     */
    public void addProperty(String name, String property, String format) {
        // The name argument is not stored; only the property and its format are kept, in matching
        // positions of the two vectors.
        properties.add(property);
        propertiesFormat.add(format);
    }
    
    /**
     * Indicates whether any of the columns have directCellEdit set to true
     * 
     * @param anyColumnsDirectCellEdit
     */
    public void setAnyColumnsDirectCellEdit(boolean anyColumnsDirectCellEdit) {
        this.anyColumnsDirectCellEdit = anyColumnsDirectCellEdit;
    }
    
    /**
     * Indicates whether any of the columns are sortable
     * 
     * @param anyColumnsSortable
     */
    public void setAnyColumnsSortable(boolean anyColumnsSortable) {
        this.anyColumnsSortable = anyColumnsSortable;
    }
    
    /********************************************************************
    *                         METHODS
    *********************************************************************/
    
    /**
     * Writes the opening script block and the JavaScript constructor call
     * for the list table, then lets the body of the tag be processed.
     */    
    public int doStartTag() throws JspTagException {
        Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");  
        
        try {
            JspWriter out = pageContext.getOut();
            ObjectCache objectCache = JswTagUtility.getObjectCache(pageContext);
            
            // This runs before anything is written, so the forced values are the ones passed to
            // the JavaScript constructor below.
            if (simpleStyle) {
                // can't have headers displaying
                showHeaders = false;
                
                // without headers the user has no way to break a multiple
                // selection, so multi select is turned off
                multiSelect = false;
            }
            
            out.println(_tagScript);
            
            // declare the javascript variable
            out.print("var ");
            out.print(getJsVarName());
            out.print(" = new jswListTable(\"");
            
            // set the html table id
            out.print(this.getId());

            // is selectable
            out.print("\", ");
            out.print(multiSelect);
    
            // set the initial selection
            out.print(", [");
            // The selected value is written unquoted into the array literal, so it must already be
            // valid JavaScript, such as "0,2".
            out.print(selected);
    
            // set the initial selection based on the ids
            out.print("], [");
            // Each comma-separated id is written as a quoted JavaScript string, so "a,b" becomes
            // ["a","b"]; an empty selectedIds yields an empty array.
            StringTokenizer st = new StringTokenizer(selectedIds, ",");
            while (st.hasMoreTokens()) {
                out.print("\"");
                out.print(st.nextToken());
                out.print("\"");
                
                if (st.hasMoreTokens()) {
                    out.print(",");
                }
            }
            // With no explicit selection, the ids stored in the object cache under this control's
            // modelId key are used instead, split on ';' rather than ','.
            if (selected.length() == 0 && selectedIds.length() == 0
                    && objectCache.getAttribute("jsw_internal_" + getJsVarName() + "_modelId") != null) {
                st = new StringTokenizer((String) objectCache.getAttribute("jsw_internal_" 
                        + getJsVarName() + "_modelId"), ";");
                while (st.hasMoreTokens()) {
                    out.print("\"");
                    out.print(st.nextToken());
                    out.print("\"");
                    
                    if (st.hasMoreTokens()) {
                        out.print(",");
                    }
                }
            }


            // set the highlighting
            out.print("], \"");

            // The highlighted id is read from the object cache; when absent, an empty string
            // literal is written.
            if (objectCache.getAttribute("jsw_internal_" 
                    + getJsVarName() + "_highlightedId") != null) {
                out.print((String) objectCache.getAttribute("jsw_internal_" 
                        + getJsVarName() + "_highlightedId"));
            }
            
            // is no select allowed
            out.print("\", ");
            out.print(allowNoSelect);
            
            // set the id property
            out.print(", \"");
            out.print(idProperty);
            
            // set the parameter used for selection
            out.print("\", \"");
            // The href is passed through getRelativeSrc before being embedded in the script.
            out.print(getRelativeSrc(href));
    
            // set table width
            out.print("\", \"");
            out.print(width);
            out.print("\",");
    
            // set table style
            out.print(simpleStyle);
            out.print(",");
    
            // set whether the headers are shown
            out.print(showHeaders);
    
            // set the number of rows shown
            out.print(",\"");
            // getRows falls back to the 'listDefaultRows' text when no rows attribute was set, and
            // caches that value in the field.
            out.print(getRows());
            out.print("\",\"");
    
            // set the height
            out.print(getHeight());
            out.print("\",\"");
    
            out.print(getPathProperty());
            out.print("\",\"");
    
            out.print(getPathSeparator());
            out.print("\",\"");
    
            out.print(getExpandColumn());
            out.print("\",");
            out.print(getAutoSeparateExpandColumn());
            out.print(",");
            out.print(getAutoExpandLevel());
    
            // The constructor argument list has a fixed position for the deselect href, so an
            // explicit null is written when it is unset to keep autoSizing in the last slot.
            if (getDeselectHref() != null) {
                out.print(", \"");
                out.print(getRelativeSrc(getDeselectHref()));
                out.print("\",");
            }
            else {
                out.print(", null,");
            }
            out.print(autoSizing);
            // The constructor call is closed here, but the script block stays open; doEndTag
            // writes the remaining calls and the closing tag.
            out.println(");");     
           
        } catch (IOException e) {    
            throw new JspTagException("Jsp tag error writing to response stream.");
        }

        Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Writes the control text, model handler, model data and initial
     * settings for the list table, then writes the table's HTML and closes
     * the script block.
     */    
    public int doEndTag() throws JspTagException 
    {  
        Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");
        
        try   
        {
            JspWriter out = pageContext.getOut();
            ObjectCache objectCache = JswTagUtility.getObjectCache(pageContext);

            // load the control specific text
            out.print(getJsVarName());
            out.print(".setSortLabel(\"");
            out.print(getString("listSort"));
            out.println("\");");
            out.print(getJsVarName());
            out.print(".setSelectDeselectAllLabel(\"");
            out.print(getString("listSelectDeselectAll"));
            out.println("\");");
            
            // An empty modelHandler skips handler setup, leaving theModelHandler null so the
            // expand-demand checks below are false.
            if (modelHandler.length() > 0) {
                if (objectCache.getAttribute(modelHandler) == null) 
                {
                    throw new JspTagException(modelHandler + " modelHandler attribute not found in session.");
                }
                if (!(objectCache.getAttribute(modelHandler) instanceof ModelHandler )) 
                {
                    throw new JspTagException("modelHandler attribute must point to an object that implements "
                            + "the com.ibm.jsw.taglib.ModelHandler interface.");
                }
                
                theModelHandler =   (ModelHandler)objectCache.getAttribute(modelHandler);
                
                // set the modelHandler for the table
                out.print(getJsVarName());
                out.print(".setModelHandler(\"");
                out.print(modelHandler);
                out.println("\");");
    
                // check if the modelHandler also handles expand demands
                
                if (theModelHandler instanceof ExpandDemandHandler) 
                {
                     // rows can then be expanded on demand
                     out.print(getJsVarName());
                     out.println(".setRowExpandDemandable(true);");
                }
            }
            
            // get the model
            Object theModel = objectCache.getAttribute(model);
            // The model must be present in the object cache under the model name, or the tag
            // fails.
            if (theModel == null) 
            {
                throw new JspTagException(model + " model attribute not found in session.");
            }
            
            // if pathProperty is available, extract the model to work with from the Model
            if (!"".equals(pathProperty)) 
            {
                // With a pathProperty set, the table works on the part of the model the path
                // selects, not the whole model.
                theModel = BeanToJavaScriptConverter.getModelFromPathProperty
                (
                     theModel,
                    pathProperty,
                    "descending",
                    pathSeparator
                    );
                // The path property is added as a column once, if missing, so the generated data
                // carries it.
                if (properties.indexOf(pathProperty) < 0) 
                {
                    addProperty("", pathProperty, "");
                }
            }
    
            // generate the data using the above properties
            out.println(BeanToJavaScriptConverter.toJavaScript(
                (HttpServletRequest)pageContext.getRequest(),
                theModel, 
                model, 
                properties, 
                propertiesFormat, 
                "jswModel" + getId(), 
                idProperty,
                true
            ));
     
            out.print(getJsVarName());
            out.print(".setModel(jswModel");
            out.print(getId());
            out.println(");");
    
            // needed to write out initial model if model from controller is different from the session model
            out.print(getJsVarName());
            out.print(".setModelSessionName(\"");
            out.print(model);
            out.println("\");");
    
            // enable direct cell editing if any column uses it
            if (anyColumnsDirectCellEdit) 
            {  
                out.print(getJsVarName());
                out.println(".setAnyColumnsDirectCellEdit(true);");   
            }

            // store the generator used to regenerate the model when sorting or expanding on demand
            if (anyColumnsSortable || (theModelHandler instanceof ExpandDemandHandler)) 
            {
                // The generator is kept under a per-control key so the model can be rebuilt later
                // for sorting or on-demand expansion; it is only stored when one of those can
                // occur.
                objectCache.setAttribute
                (
                    getJsVarName() + "_internal_model_generator",
                    new BeanToJavaScriptGenerator
                    (
                        model, 
                        properties, 
                        propertiesFormat, 
                        "jswModel" + getId(),
                        idProperty
                )
                );
            }
    
            if (pageContext.getRequest().getParameter("jsw_initAction") != null) 
            {
                out.print(getJsVarName());
                out.print(".setInitAction(\"");
                // Request parameters are passed through specialCharSafe before being placed inside
                // a JavaScript string literal.
                out.print(JswTagSupport.specialCharSafe(pageContext.getRequest().getParameter("jsw_initAction"), true));
                out.println("\");");
            }
            if (pageContext.getRequest().getParameter("jsw_initId") != null) 
            {
                out.print(getJsVarName());
                out.print(".setInitId(\"");
                out.print(JswTagSupport.specialCharSafe(pageContext.getRequest().getParameter("jsw_initId"), true));
                out.println("\");");
            }
            if (pageContext.getRequest().getParameter("jsw_initNotify") != null) 
            {
                out.print(getJsVarName());
                out.print(".setInitNotify(");
                // Any value other than "true" (ignoring case) becomes false.
                out.print(Boolean.valueOf(pageContext.getRequest().getParameter("jsw_initNotify")).booleanValue());
                out.println(");");
            }
            // Subclass output is written after the model and settings are configured and before
            // writeHtml renders the table.
            super.doPostConstructPreWriteHtml();
            
            out.print(getJsVarName());
            out.println(".writeHtml();");
            
            // indicate the end of the script
            out.println("</script>");
        } catch (IOException e) 
        {    
            throw new JspTagException("Jsp tag error writing to response stream.");
        }
        // The columns add their properties again on the tag's next use, into new lists, since
        // the cached model generator keeps these.
        properties = new Vector();
        propertiesFormat = new Vector();
        Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
        return EVAL_PAGE;      
    }  
}
