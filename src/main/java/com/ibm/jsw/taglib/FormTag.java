package com.ibm.jsw.taglib;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * jsp:jswForm tag implementation
 *
 * <pre>
 *
 * <pre>
 *   e.g. jsw:jswForm modelHandler=&quot;jswFormModelHandler&quot;>
 *     jsw:jswFormTextField property=&quot;remark&quot; label=&quot;输入信息&quot;
 *         width=&quot;300&quot; /&gt;
 *  &lt; /jsw:jswForm&gt;
 *
 */
public class FormTag extends FormParent {
    static private final String copyright = 
        "Licensed Materials - Property of IBM\n\n" +
        "5724-B88\n\n" +
        "© Copyright IBM Corp.  2001, 2002";

    /** base name for Javascript variables */
    static public String jsVarBaseName = "jswForm";

    /** modelHandler (dataStore) key attribute */
    private String modelHandler = "";

    /** action attribute - if modelHandler not specified */
    private String action = "";

    /** handle to model object */
    private Object theModel = null;

    /** modelId attribute - used if get model from data store */
    private String modelId = null;

    /** list of model properties to be compiled into Javascript */
    private Vector properties = new Vector();

    /** limitKey tag attribute - beanDescriptor attribute name for limits */
    private String limitKey = "";

    /** dbTypeKey tag attribute - beanDescriptor attribute name for db type */
    private String dbTypeKey = "";

    /** max field character limits for each field in model if defined */
    public Hashtable propertyLimits = new Hashtable();

    /** property that will receive form focus at startup */
    private String focus = "";

    /** style attribute for alignment of form labels - left or right */
    private String labelAlign = "left";

    /** style attribute for table height. */
    private String height = "";

    /** model handler object corresponding to the modelHandler attribute */
    private ModelHandler theModelHandler = null;

    /**
     * Constructor.
     */
    public FormTag() {
        super();
    }

    /**
     * Get the data model.
     * Only supports a single dataModel at the current form level (no nested models yet).
     *
     * @return data model object as loaded in doStartTag.
     */
    public Object getModel() {
        return theModel;
    }

    /**
     * Set the access key for the model handler object.
     *
     * @param modelHandler access key for the model handler object.
     */
    public void setModelHandler(String modelHandler) {
        this.modelHandler = modelHandler;
    }

    /**
     * Get the access key for the model handler object.
     *
     * @return access key for the model handler object.
     */
    public String getModelHandler() {
        return modelHandler;
    }

    /**
     * Set the action URL to be submitted if modelHandler attribute not specified.
     *
     * @param action action URL.
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Get the action URL to be submitted if modelHandler attribute not specified.
     *
     * @return action URL.
     */
    public String getAction() {
        return action;
    }

    /**
     * Set the modelId attribute.
     *
     * @param modelId modelId attribute.
     */
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * Get the modelId attribute.
     *
     * @return the modelId attribute.
     */
    public String getModelId() {
        return modelId;
    }

    /**
     * Set the key of the string-like field value to be used to get maximum character lengths.
     *
     * @param limitKey field name of the string-like field value to be used to get maximum character lengths
     */
    public void setLimitKey(String limitKey) {
        this.limitKey = limitKey;
    }

    /**
     * Get the key of the string-like field value to be used to get maximum character lengths.
     *
     * @return field name of the string-like field value to be used to get maximum character lengths
     */
    public String getLimitKey() {
        return limitKey;
    }

    /**
     * Set the key of the string-like field value to be used to get the database datatype.
     *
     * @param dbTypeKey field name of the string-like field value to be used to get the database datatype.
     */
    public void setDbTypeKey(String dbTypeKey) {
        this.dbTypeKey = dbTypeKey;
    }

    /**
     * Get the key of the string-like field value to be used to get the database datatype.
     *
     * @return field name of the string-like field value to be used to get the database datatype.
     */
    public String getDbTypeKey() {
        return dbTypeKey;
    }

    /**
     * Set the property name for the field to receive focus upon form load.
     *
     * @param focus property name for the field to receive focus upon form load
     */
    public void setFocus(String focus) {
        this.focus = focus;
    }

    /**
     * Get the property name for the field to receive focus upon form load.
     *
     * @return property name for the field to receive focus upon form load
     */
    public String getFocus() {
        return focus;
    }

    /**
     * Set the style attribute for alignment of form labels - left or right
     *
     * @param labelAlign left or right
     */
    public void setLabelAlign(String labelAlign) {
        this.labelAlign = labelAlign;
    }

    /**
     * Get the style attribute for alignment of form labels - left or right
     *
     * @return left or right
     */
    public String getLabelAlign() {
        return labelAlign;
    }

    /**
     * Set style attribute for table height.
     *
     * @param height style attribute for table height.
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Get the style attribute for table height.
     *
     * @return height style attribute for table height.
     */
    public String getHeight() {
        return height;
    }

    /**
     * Add property.
     */
    public void addProperty(String property) {
        properties.add(property);
    }


    /**
     * Write the Javascript class constructor call and save the current FormTag instance.
     * Find property limits and pass along to field tags.
     *
     * @return EVAL_BODY_INCLUDE
     */
    public int doStartTag() throws JspTagException {
        // Looks up the model handler, then loads, reuses or creates the form's model and caches it
        // under keys built from the modelHandler attribute, before any script is written.
        Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");
        // The id found for this use is not kept for the tag's next use.
        String modelIdAttribute = modelId;
        try {
            JspWriter out = pageContext.getOut();
            ObjectCache objectCache = JswTagUtility.getObjectCache(pageContext);

            boolean newItem = false;

            // An empty modelHandler means a plain form, and then the action attribute is required
            // instead.
            if(modelHandler.length() > 0) {
                //check that object is there and is of the correct class type
                if (objectCache.getAttribute(modelHandler) == null) {
                    throw new JspTagException(modelHandler + " modelHandler attribute not found in session.");
                } else if (!(objectCache.getAttribute(modelHandler) instanceof ModelHandler)) {
                    throw new JspTagException("modelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");
                } else {
                    theModelHandler = (ModelHandler)objectCache.getAttribute(modelHandler);
                    // A model cached by an earlier request under
                    // "<modelHandler>_jsw_internal_model" is reused, so the form keeps its item
                    // across requests.
                    theModel = objectCache.getAttribute(modelHandler + "_jsw_internal_model");

                    //if a modelId is given while a model is cached then cancel the cached one
                    if (modelId != null && theModel != null) {

                        Object storedModelId = objectCache.getAttribute(modelHandler + "_jsw_internal_modelId");
                        Logger.trace(pageContext.getServletContext(), Logger.L3, this, "doStartTag", "cancel: modelId = "+ storedModelId);
                        // The stored id may be absent, and cancelItem is then called with null
                        // rather than skipped.
                        if (storedModelId == null) {
                            theModelHandler.cancelItem(null, (HttpServletRequest)pageContext.getRequest(), objectCache);
                        } else {
                            theModelHandler.cancelItem((String)storedModelId, (HttpServletRequest)pageContext.getRequest(), objectCache);
                        }
                        objectCache.removeAttribute(modelHandler + "_jsw_internal_model");
                        objectCache.removeAttribute(modelHandler + "_jsw_internal_modelId");

                        // Clearing theModel sends the flow into the load branch below.
                        theModel = null;
                    }

                    if (theModel == null) {
                        // An empty modelId counts as no id, so it falls through to creating a new
                        // item.
                        if (modelId != null && modelId.length() > 0) {
                            //edit model item
                            theModel = theModelHandler.editItem(modelId, (HttpServletRequest)pageContext.getRequest(), objectCache);
                        }

                        // Also reached when editItem returns null, so an unknown id quietly
                        // becomes a new item.
                        if (theModel == null) {
                            newItem = true;
                            //new model item
                            theModel = theModelHandler.newItem(new Object[]{}, (HttpServletRequest)pageContext.getRequest(), objectCache);
                            // The id comes from the handler for the new item and may be null; the
                            // null case removes the cache key below rather than storing null.
                            modelId = theModelHandler.getItemId(theModel);
                        }
                        // The cache entries always mirror the current model and id, so a stale
                        // pair never outlives this request.
                        if (theModel == null) {
                            objectCache.removeAttribute(modelHandler + "_jsw_internal_model");
                        } else {
                            objectCache.setAttribute(modelHandler + "_jsw_internal_model", theModel);
                        }
                        if (modelId == null) {
                            objectCache.removeAttribute(modelHandler + "_jsw_internal_modelId");
                        } else {
                            objectCache.setAttribute(modelHandler + "_jsw_internal_modelId", modelId);
                        }

                    } else {
                        // For a reused cached model the id is always taken again from the handler,
                        // replacing any modelId attribute.
                        modelId = theModelHandler.getItemId(theModel);
                        if (modelId == null) {
                            objectCache.removeAttribute(modelHandler + "_jsw_internal_modelId");
                        } else {
                            objectCache.setAttribute(modelHandler + "_jsw_internal_modelId", modelId);
                        }
                    }
                    // Limits are gathered only when a key attribute is given; FormTextTag reads
                    // propertyLimits by property name to size its fields.
                    if (limitKey.length() > 0 || dbTypeKey.length() > 0) {
                        BeanSupport.calcLimitsFromPropertyDescriptors(propertyLimits, theModel, limitKey, dbTypeKey);
                    }
                }
            } else {
                if (action.length() == 0) {
                    throw new JspTagException("action attribute required if modelHandler attribute is not used.");
                }
            }

            // This opens a script block that doEndTag closes, so the field tags in the body write
            // into the same script.
            out.println("<script>");

            out.print("var _jsw_form_name = \"");
            out.print(getJsVarName());
            out.println("\";");
			
            out.print("var ");
            out.print(getJsVarName());
            out.print(" = new jswForm(\"");
            out.print(getId());
            out.print("\", \"");
            out.print(modelHandler);
            out.print("\", \"");
            out.print(getRelativeSrc(action));
            out.print("\", \"");
            // Only modelId is escaped here; the other strings go into the JavaScript literals as
            // given.
            out.print(specialCharSafe(modelId, true));
            out.print("\", \"");
            out.print(focus);
            out.print("\", \"");
            out.print(labelAlign);
	        out.print("\",\"");
	        out.print(height);
            out.println("\");");
            // Flags the client form that the model is a fresh item rather than an edited one.
            if (newItem) {
                out.print(getJsVarName());
                out.print(".setInitAdd(true);");
            }

            super.doPostConstructPreWriteHtml();

        } catch(ModelHandlerException e1) {
            try {
                JspWriter out = pageContext.getOut();
                out.println("<script>");
                out.println("alert(\"" + specialCharSafe(e1.getMessage(), true) + "\");");
                out.println("</script>");
            } catch (IOException ioe) {
                throw new JspTagException("Jsp tag error writing to response stream.");
            }
        } catch(IOException e2) {
            throw new JspTagException("Jsp tag error writing to response stream.");
        }
        modelId = modelIdAttribute;
        Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
        // The body is evaluated so nested field tags can register with this form.
        return EVAL_BODY_INCLUDE;
    }

    /**
     * Write the form model JavaScript object, call the writeHtml() method for the Javascript form, and clean up variables.
     *
     * @return EVAL_PAGE
     */
    public int doEndTag() throws JspTagException {
        Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");
        try {
            JspWriter out = pageContext.getOut();
            // The model is written only in modelHandler mode; an action-only form gets just
            // writeHtml.
            if(theModelHandler != null) {
                // Serializes the listed properties into a JavaScript object named "jswModel" plus
                // the form id, which setModel then refers to.
                out.println(BeanToJavaScriptConverter.toJavaScript(
                        (HttpServletRequest)pageContext.getRequest(),
                        theModel,
                        modelHandler,
                        properties,
                        "jswModel" + getId(),
                        theModelHandler.getIdProperty()));
                out.print(getJsVarName());
                out.print(".setModel(jswModel");
                out.print(getId());
                out.println(");");
            }

            out.print(getJsVarName());
            out.println(".writeHtml();");
            out.println("</script>");
        } catch(IOException e) {
            throw new JspTagException("Jsp tag error writing to response stream.");
        }
        // The fields add their properties, and the model its limits, again on the tag's next use.
        properties.clear();
        propertyLimits.clear();
        theModelHandler = null;
        theModel = null;
        Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
        return EVAL_PAGE;
    }
}
