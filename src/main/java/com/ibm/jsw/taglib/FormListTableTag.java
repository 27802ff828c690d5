package com.ibm.jsw.taglib;

import com.ibm.websphere.personalization.log.LogFactory;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class FormListTableTag extends FormFieldAttrSupport implements
		ListTable, JswTagConstants {
	private static final com.ibm.websphere.personalization.log.Logger log = LogFactory.getLog(FormListTableTag.class);
	
	public static final String jsVarBaseName = "jswFormListTable";
	private String model = "";
	private boolean multiSelect = false;
	private String selected = "";
	private String selectedIds = "";
	private boolean allowNoSelect = false;
	private String idProperty = "";
	private String href = "";
	private String width = "100%";
	private boolean simpleStyle = false;
	private boolean showHeaders = true;
	private String rows = null;
	private String height = "";
	private String pathProperty = "";
	private String pathSeparator = ".";
	private String expandColumn = "";
	private boolean autoSeparateExpandColumn = true;
	private int autoExpandLevel = 0;
	private boolean showOrderBar = false;
	private boolean showEditBar = false;
	private String src = "";
	private String modelHandler = "";
	private String permissionChecking = _high;
	private boolean autoSizing = false;
	private String dlgTitle = null;
	private String dlgWidth = null;
	private String dlgHeight = null;
	private String dlgSubmitLabel = null;
	private String dlgCancelLabel = null;
	private Vector properties = new Vector();
	private Vector propertiesFormat = new Vector();
	private boolean anyColumnsDirectCellEdit = false;
	private boolean anyColumnsSortable = false;
	private FormListTableModelHandler theModelHandler = null;

	//-----------------------------------------------------
	// Many attribute set and get methods
	//-----------------------------------------------------
	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		return model;
	}

	public void setMultiSelect(boolean multiSelect) {
		this.multiSelect = multiSelect;
	}

	public boolean getMultiSelect() {
		return multiSelect;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelectedIds(String selectedIds) {
		this.selectedIds = selectedIds;
	}

	public String getSelectedIds() {
		return selectedIds;
	}

	public void setAllowNoSelect(boolean allowNoSelect) {
		this.allowNoSelect = allowNoSelect;
	}

	public boolean getAllowNoSelect() {
		return allowNoSelect;
	}

	public void setIdProperty(String idProperty) {
		this.idProperty = idProperty;
	}

	public String getIdProperty() {
		return idProperty;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getHref() {
		return href;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getWidth() {
		return width;
	}

	public void setSimpleStyle(boolean simpleStyle) {
		this.simpleStyle = simpleStyle;
	}

	public boolean getSimpleStyle() {
		return simpleStyle;
	}

	public void setShowHeaders(boolean showHeaders) {
		this.showHeaders = showHeaders;
	}

	public boolean getShowHeaders() {
		return showHeaders;
	}

	public String getPathProperty () {
		return pathProperty;
	}
	public void setPathProperty (String pathProperty) {
		this.pathProperty = pathProperty;
	}	

	public String getPathSeparator () {
		return pathSeparator;
	}
	public void setPathSeparator (String pathSeparator) {
		this.pathSeparator = pathSeparator;
	}	

    public String getExpandColumn () {
        return expandColumn;
    }
    public void setExpandColumn (String expandColumn) {
        this.expandColumn = expandColumn;
    }

    public void setAutoSeparateExpandColumn(boolean autoSeparateExpandColumn) {
        this.autoSeparateExpandColumn = autoSeparateExpandColumn;
    }

    public boolean getAutoSeparateExpandColumn() {
        return autoSeparateExpandColumn;
    }

    public int getAutoExpandLevel () {
        return autoExpandLevel;
    }
    public void setAutoExpandLevel (int autoExpandLevel) {
        this.autoExpandLevel = autoExpandLevel;
    }	
    
	public String getRows() {
		// lazy initialization of resource
		if (rows == null)
			rows = getString("listDefaultRows");
		return rows;
	}

	public void setRows(String rows) {
		this.rows = rows;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getHeight() {
		return height;
	}

	public void setShowOrderBar(boolean showOrderBar) {
		this.showOrderBar = showOrderBar;
	}

	public boolean getShowOrderBar() {
		return showOrderBar;
	}

	public void setShowEditBar(boolean showEditBar) {
		this.showEditBar = showEditBar;
	}

	public boolean getShowEditBar() {
		return showEditBar;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setModelHandler(String modelHandler) {
		this.modelHandler = modelHandler;
	}

	public String getModelHandler() {
		return modelHandler;
	}

	public void setPermissionChecking(String permissionChecking) {
		this.permissionChecking = permissionChecking.toLowerCase();
	}

	public String getPermissionChecking() {
		return permissionChecking;
	}

	public void setAutoSizing(boolean autoSizing) {
		this.autoSizing = autoSizing;
	}

	public boolean getAutoSizing() {
		return autoSizing;
	}

	public void setDlgTitle(String dlgTitle) {
		this.dlgTitle = dlgTitle;
	}

	public String getDlgTitle() {
		// lazy initialization of resource
		if (dlgTitle == null)
			dlgTitle = getString("dialogDefaultTitle");
		return dlgTitle;
	}

	public void setDlgWidth(String dlgWidth) {
		this.dlgWidth = dlgWidth;
	}

	public String getDlgWidth() {
		// lazy initialization of resource
		if (dlgWidth == null)
			dlgWidth = getString("dialogDefaultWidth");
		return dlgWidth;
	}

	public void setDlgHeight(String dlgHeight) {
		this.dlgHeight = dlgHeight;
	}

	public String getDlgHeight() {
		// lazy initialization of resource
		if (dlgHeight == null)
			dlgHeight = getString("dialogDefaultHeight");
		return dlgHeight;
	}

	public void setDlgSubmitLabel(String dlgSubmitLabel) {
		this.dlgSubmitLabel = dlgSubmitLabel;
	}

	public String getDlgSubmitLabel() {
		// lazy initialization of resource
		if (dlgSubmitLabel == null)
			dlgSubmitLabel = getString("dialogSaveLabel");
		return dlgSubmitLabel;
	}

	public void setDlgCancelLabel(String dlgCancelLabel) {
		this.dlgCancelLabel = dlgCancelLabel;
	}

	public String getDlgCancelLabel() {
		// lazy initialization of resource
		if (dlgCancelLabel == null)
			dlgCancelLabel = getString("dialogCancelLabel");
		return dlgCancelLabel;
	}

	public void addProperty(String name, String property, String format) {
		properties.add(property);
		propertiesFormat.add(format);
	}

	//-----------------------------------------------------
	//  setAnyColumnsDirectCellEdit.
	//
	//  Marks that at least one column allows direct cell
	//  editing; not a tag attribute.
	//-----------------------------------------------------
	public void setAnyColumnsDirectCellEdit(boolean anyColumnsDirectCellEdit) {
		this.anyColumnsDirectCellEdit = anyColumnsDirectCellEdit;
	}

	//-----------------------------------------------------
	//  setAnyColumnsSortable.
	//
	//  Marks that at least one column is sortable;
	//  not a tag attribute.
	//-----------------------------------------------------
	public void setAnyColumnsSortable(boolean anyColumnsSortable) {
		this.anyColumnsSortable = anyColumnsSortable;
	}

	//-----------------------------------------------------
	// doStartTag
	//-----------------------------------------------------
	public int doStartTag() throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		FormParent parent = (FormParent) findAncestorWithClass(this,
				FormParent.class);

		try {
			JspWriter out = pageContext.getOut();

			// Simple style hides the headers and disables multi-select.
			if (simpleStyle) {
				showHeaders = false;
				multiSelect = false;
			}
			if (showEditBar) {
				multiSelect = false;
			}

			// If no parent, then generate a JavaScript block.
			if (parent == null) {
				out.println("<script>");
			}
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormListTable(\"");
			out.print(getId());
			out.print("\", \"");
			out.print(getLabel());
			out.print("\", \"");
			out.print(getProperty());
			out.print("\", \"");
			out.print(getTooltip());
			out.print("\", ");
			out.print(getTabIndex());
			out.print(",");
			out.print(getShowLabel());
			out.print(", ");
			out.print(multiSelect);
			out.print(", [");
			out.print(selected);
			out.print("], [");
			// Tokens of selectedIds are written as quoted JavaScript strings joined by commas, so
			// "a,b" becomes ["a","b"] and an empty value yields an empty array; selected is
			// written unquoted, so it must already be a valid comma-separated JavaScript list.
			StringTokenizer tokenizer = new StringTokenizer(selectedIds, ",");
			while (tokenizer.hasMoreTokens()) {
				out.print("\"");
				out.print(tokenizer.nextToken());
				out.print("\"");
				if (tokenizer.hasMoreTokens())
					out.print(",");
			}
			out.print("], ");
			out.print(allowNoSelect);
			out.print(", \"");
			out.print(idProperty);
			out.print("\", \"");
			out.print(href);
			out.print("\", \"");
			out.print(getWidth());
			out.print("\",");
			out.print(simpleStyle);
			out.print(",");
			out.print(showHeaders);
			out.print(",\"");
			out.print(getRows());
			out.print("\",\"");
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
			out.print(",");
			out.print(showOrderBar);
			out.print(",");
			out.print(showEditBar);
			out.print(",");
			out.print(autoSizing);
			out.println(");");
		} catch (IOException e) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
		return EVAL_BODY_INCLUDE;
	}

	//-----------------------------------------------------
	// doEndTag
	//-----------------------------------------------------
	public int doEndTag() throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");
		// A generated handler name and src are made again on the tag's next use.
		String modelHandlerAttribute = modelHandler;
		String srcAttribute = src;

		try {
			JspWriter out = pageContext.getOut();
			ObjectCache objectCache = JswTagUtility.getObjectCache(pageContext);

			// Determine whether we have a parent form object.
			FormParent parent = (FormParent) findAncestorWithClass(this,
					FormParent.class);

			// Get the ancestor FormTag, if present
			FormTag tag = (FormTag) findAncestorWithClass(this, FormTag.class);

			// If there are edit bar buttons or if any of the columns allow direct cell editing, internal handler is required
			boolean needsInternalHandler = (anyColumnsDirectCellEdit || showEditBar);

			// IF modelHandler specified, retrieve handler instance and set concrete class
			if (modelHandler.length() > 0) {
				// The named handler must already be in the object cache and be a
				// FormListTableModelHandler; either failure stops the tag instead of rendering a
				// table without its handler.
				if (objectCache.getAttribute(modelHandler) == null) {
					throw new JspTagException(modelHandler
							+ " modelHandler attribute not found in session.");
				}
				if (!(objectCache.getAttribute(modelHandler) instanceof FormListTableModelHandler)) {
					throw new JspTagException(
							"modelHandler attribute must point to a subclass of com.ibm.jsw.taglib.FormListTableModelHandler.");
				}
				theModelHandler = (FormListTableModelHandler) objectCache.getAttribute(modelHandler);
				// ELSE NO ATTRIBUTE SPECIFIED FOR MODEL HANDLER, SO IF ONE IS REQUIRED (BUT NOT SPECIFIED) CREATE INTERNAL ONE
				// We do this to support usage of editbar buttons and optional direct cell editing without requiring developer 
				// to extend FormListTableModelHandler for every usage case of the form table tag.
			} else if (needsInternalHandler) {
				theModelHandler = new FormListTableModelHandler();
				// The generated name is derived from the JavaScript variable name so the dialog
				// and the client script can refer to the internal handler by the same key.
				modelHandler = getJsVarName() + "_internal_mh";
				// Put the model handler in the object cache under the generated name.
				objectCache.setAttribute(modelHandler, theModelHandler);
			} 

			// If edit bar showing and src not specified, assume src using defaults mechanisms
			if (showEditBar && src.length() == 0) {
				IncludeTag includeTag = (IncludeTag) pageContext.getAttribute("jswIncludeTag");
				src = includeTag.getPath()
						+ "jswFormListTableSimpleForm.jsp"
						+ "?"
						+ "jsw_modelHandler"
						+ "="
						+ modelHandler
						+ "&"
						+ "jsw_idProperty"
						+ "="
						+ idProperty;
				// Force defaults for dialog because the dialog will automatically be created
				dlgTitle = getString("formListTableDefaultDialogTitle");
				dlgWidth = getString("formListTableDefaultDialogWidth");
				dlgHeight = getString("formListTableDefaultDialogHeight");
				dlgSubmitLabel = getString("dialogOK");				
			}

			// The model attribute is looked up even when empty; without an enclosing form tag it
			// is the only source of the list.
			Object attribute = objectCache.getAttribute(model);

			// We have to have some description of the list model
			if (tag == null && attribute == null)
				throw new JspTagException(
						"There is no parent form widget, so you must specify a model.");

			PropertyDescriptor[] descriptors = null;
			PropertyDescriptor descriptor = null;

			if (tag != null) {

				BeanInfo beanInfo;

				// Get the beans info for this model to determine if there was an existing
				// model with a list in it that we can use.  Notice that the logic is different
				// if we have a model attribute.
				Class modelClass = tag.getModel().getClass();
				try {
					beanInfo = Introspector.getBeanInfo(modelClass);
				} catch (IntrospectionException e) {
					throw new JspTagException("Exception introspecting class "
							+ modelClass.getName() + ".");
				}
				descriptors = beanInfo.getPropertyDescriptors();
				if (attribute == null) {

					// The model name is replaced so later script and the generator refer to this
					// tag's own internal model.
					model = getId() + "_internal_model";

					// Search for the list property
					for (int i = 0; i < descriptors.length; i++) {
						descriptor = descriptors[i];
						if (getProperty().equals(descriptor.getName())) {

							// A property of a basic type (such as String) cannot
							// serve as the list model.
							if (BeanSupport.isBasicType(BeanSupport
									.trimType(descriptor.getPropertyType()
											.getName()))) {
								throw new JspTagException(
										"model cannot be determined from value of property attribute,"
												+ " so you must specify a model yourself.");
							}

							Method method = descriptor.getReadMethod();
							if (method != null) {
								try {
									attribute = method.invoke(tag.getModel());
								} catch (IllegalAccessException e) {
									throw new JspTagException(
											"Illegal access calling "
													+ method.getName()
													+ " method on class "
													+ modelClass.getName()
													+ ". Ensure method is public.");
								} catch (InvocationTargetException e) {
									e.printStackTrace();
									throw new JspTagException(
											"Exception in "
													+ method.getName()
													+ " method on class "
													+ modelClass.getName()
													+ ". Check error log.");
								}

								// A null property value is replaced by an empty array of the
								// element type, so an unset list renders as an empty table instead
								// of failing.
								if (attribute == null) {
									Class componentType;
									if (descriptor.getPropertyType().isArray())
										componentType = descriptor
												.getPropertyType()
												.getComponentType();
									else
										componentType = descriptor
												.getPropertyType();
									attribute = Array.newInstance(
											componentType, 0);
								}

								// Only array values can serve as the list model; a Collection or
								// other object is rejected here.
								if (!attribute.getClass().isArray())
									throw new JspTagException(
											"model cannot be determined from value of property attribute"
													+ " because it is not an array, so you"
													+ " must specify a model yourself.");
							}
							break;
						}
					}

					// If we still don't have one, we have a problem.
					if (attribute == null) {
						throw new JspTagException(
								"model cannot be determined from value of property attribute,"
										+ " so you must specify a model yourself.");
					}
				}
			}

			// We have to have a list model
			if (!attribute.getClass().isArray()) {
				throw new JspTagException(
						"model attribute must point to an array.");
			}
			// Keys are built from the property name, so two list tables with the same property on
			// one page share these cache entries.
			objectCache.setAttribute(getProperty() + "_internal_model_array", attribute);
			// Make the models idProperty available to the internal model handler and the form table handler
			objectCache.setAttribute(getProperty() + "_internal_model_array_idProperty", idProperty);

			// Allocate a BeanToJavaScriptGenerator only if necessary:
			// - for form list tables that include an editbar
			// - allow sorting
			// - allow expansion of rows on demand
			if (showEditBar || anyColumnsSortable
					|| theModelHandler instanceof ExpandDemandHandler) {
				objectCache.setAttribute(getProperty()
						+ "_internal_model_generator",
						new BeanToJavaScriptGenerator(model, properties,
								propertiesFormat, "jswModel" + getId(),
								idProperty));
			}

			// The list table model handler needs to know the model array and its description
			if (theModelHandler != null) {
				theModelHandler.setModelClass(attribute.getClass()
						.getComponentType());
				theModelHandler.setIdProperty(idProperty);
				theModelHandler
						.setModelArraySessionKey(getProperty()
								+ "_internal_model_array");
				// The cast works only for arrays of reference types; an array of primitives would
				// fail here.
				theModelHandler.setModelArray((Object[]) attribute);
			}

      // Path conversion happens after the handler received the original array, so only the
      // generated JavaScript sees the converted model; the path property is added as a column
      // once, if not already listed.
      if (!"".equals(pathProperty)) {
		  attribute = BeanToJavaScriptConverter.getModelFromPathProperty (
  			attribute, pathProperty, "descending", pathSeparator); 
        if (properties.indexOf(pathProperty)<0) {
          addProperty("", pathProperty ,"");   
       }    
  	  }
		
		out.println(BeanToJavaScriptConverter.toJavaScript(
				(HttpServletRequest) pageContext.getRequest(), attribute,
				model, properties, propertiesFormat, "jswModel" + getId(),
				idProperty, true));

			// Search for the list property and so we know the base type of the list elements
			if (tag != null && descriptor == null) {
				for (int i = 0; i < descriptors.length; i++) {
					descriptor = descriptors[i];
					if (getProperty().equals(descriptor.getName())) {
						break;
					}
				}
			}

			out.print(getJsVarName());
			out.print(".setSortLabel(\"");
			out.print(getString("listSort"));
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setSelectDeselectAllLabel(\"");
			out.print(getString("listSelectDeselectAll"));
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setMoveUpLabel(\"");
			out.print(getString("formListTableMoveUp"));
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setMoveDownLabel(\"");
			out.print(getString("formListTableMoveDown"));
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setAddLabel(\"");
			out.print(getString("formListTableAdd"));
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setEditLabel(\"");
			out.print(getString("formListTableEdit"));
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setDeleteLabel(\"");
			out.print(getString("formListTableDelete"));
			out.println("\");");
			// if the list is of fixed size (from Java this comes from the property
			// being an array), but if no parent, we can assume a list of lists
			// which we will allow as var size list
			if (tag != null && descriptor.getPropertyType().isArray()) {
				out.print(getJsVarName());
				out.println(".setPropertyTypeIsArray(true);");
			}
			out.print(getJsVarName());
			out.print(".setModel(jswModel");
			out.print(getId());
			out.println(");");
			out.print(getJsVarName());
			out.print(".setModelSessionName(\"");
			out.print(model);
			out.println("\");");
			if (anyColumnsDirectCellEdit) {
				out.print(getJsVarName());
				out.println(".setAnyColumnsDirectCellEdit(true);");
			}
			if (parent != null) {
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// Runs after the element is constructed and added to its parent and before any
			// writeHtml call, so settings written afterwards still precede rendering.
			super.doPostConstructPreWriteHtml();

			out.print(getJsVarName());
			out.print(".setPermissionChecking(\"");
			out.print(permissionChecking);
			out.println("\");");

			if (theModelHandler != null) {

				out.print(getJsVarName());
				out.print(".setModelHandler(\"");
				out.print(modelHandler);
				out.println("\");");

				if (theModelHandler instanceof ExpandDemandHandler) {
					out.print(getJsVarName());
					out.println(".setRowExpandDemandable(true);");
				}

				// For server side permission checking on CRUD actions initial permissions to pass to client must be set before call to writehtml and BEFORE
				// editbar permissions are set.
				if (showEditBar && !permissionChecking.equals(_none)) {
					out.print(getJsVarName());
					out.print(".addServerPermission(\"add\", ");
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
				}
			}

			// If editbar is to be shown, define a dialog for the editing of a list item.
			// Permissions sent to the client are written before the dialog tag is processed below.
			if (showEditBar) {
				out.print(getJsVarName());
				out.print(".setSrc(\"");
				out.print(getRelativeSrc(src));
				out.println("\");");

				// Define a dialog for specified src and Call startTag and endTag methods
				DialogTag dialog = new DialogTag();
				// The dialog tag is driven by hand through its lifecycle; it writes into the same
				// output, and its variable name is only known after doStartTag and doEndTag.
				dialog.setScriptEmbedded(true);
				dialog.setId("_internal_"+getId());
				dialog.setSrc(src);
				dialog.setModelHandler(modelHandler);
				dialog.setTitle(getDlgTitle());
				dialog.setWidth(getDlgWidth());
				dialog.setHeight(getDlgHeight());
				// null means use default in dialog
				if (dlgSubmitLabel != null)
					dialog.setSubmitLabel(getDlgSubmitLabel());
				// null means use default in dialog
				if (dlgCancelLabel != null)
					dialog.setCancelLabel(getDlgCancelLabel());
				dialog.setPageContext(pageContext);
				dialog.doStartTag();
				dialog.doEndTag();

				out.print(getJsVarName());
				out.print(".setDialogVarName(\"");
				out.print(dialog.getJsVarName());
				out.println("\");");
			}

			// Only a top-level table renders and closes its own script block; a nested table is
			// rendered through its parent.
			if (parent == null) {
				out.print(getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		} catch (IOException e) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}
		modelHandler = modelHandlerAttribute;
		src = srcAttribute;
		theModelHandler = null;
		// The columns add their properties again on the tag's next use, into new lists, since
		// the cached model generator keeps these.
		properties = new Vector();
		propertiesFormat = new Vector();
		anyColumnsDirectCellEdit = false;
		anyColumnsSortable = false;

		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
		return EVAL_PAGE;
	}

}
