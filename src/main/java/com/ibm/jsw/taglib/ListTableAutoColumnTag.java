package com.ibm.jsw.taglib;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.jsp.JspTagException;

/**
 * Loads the beanClass and creates a column for each property.
 *
 */
public class ListTableAutoColumnTag extends HandlerAttrSupport
{
    /**
     * Copyright statement - not meant for public
     */
    private static final String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

    //---- Constants -----------------------------------------------------

    /**
     * The base name for this javascript variable.
     */
    public static String jsVarBaseName=  "jswListTableAutoColumn";

    //---- Fields --------------------------------------------------------

    /**
     * The bean property to create columns for.
     */
    private String property;

    /**
     * The sortKey
     */
    private String sortKey;

    /**
     * The key in the cache for the bean class to create columns for.
     */
    private String beanClass;

    //---- Constructors --------------------------------------------------

    public ListTableAutoColumnTag()
    {
    }

    //---- Implementation Methods ----------------------------------------

    public void setProperty(String property)
    {
        this.property = property;
    }

    public String getProperty()
    {
        return property;
    }

    public void setSortKey(String sortKey)
    {
        this.sortKey= sortKey;
    }

    public String getSortKey()
    {
        return sortKey;
    }

    /**
     * @param beanClass the beanClass to set
     */
    public void setBeanClass(String beanClass) {
        this.beanClass = beanClass;
    }

    /**
     * @return the beanClass
     */
    public String getBeanClass() {
        return beanClass;
    }

    public int doStartTag() throws JspTagException
    {
        Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

        // Get parent table
        ListTableTag tableTag = (ListTableTag) findAncestorWithClass(this, ListTableTag.class);
        // The column may sit inside either a ListTableTag or a FormListTableTag; when both are
        // ancestors the ListTableTag wins.
        FormListTableTag formTableTag = (FormListTableTag) findAncestorWithClass(this, FormListTableTag.class);
        if (tableTag == null && formTableTag == null)
        {
            throw new JspTagException("Parent List Table tag not found.");
        }

        // The model is looked up by name in the object cache of the current include tree, and must
        // be present: a null model fails at getClass.
        ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
        Object model = null;
        if (tableTag != null) {
           model = cache.getAttribute(tableTag.getModel());
        }
        else {
           model = cache.getAttribute(formTableTag.getModel());
        }
        Class cls = null;
        // For an array model the column type comes from the element class, so properties are
        // introspected on a row bean.
        if (model.getClass().isArray())
        {
            cls = model.getClass().getComponentType();
        }
        else {
            cls = model.getClass();
        }

        // Use introspection to get properties of bean that represents model row.
        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(cls);
        }
        catch(IntrospectionException e)
        {
            throw new JspTagException("Exception introspecting class " + cls.getName() + ".");
        }

        // Get all the property descriptors for the given class/bean
        PropertyDescriptor pd[] = beanInfo.getPropertyDescriptors();
        
        // Find the one selected
        int selectedProperty = 0;
        while (selectedProperty < pd.length)
        {
            if (pd[selectedProperty].getName().equals(getProperty()))
                break;
            selectedProperty++;
        }
        if (selectedProperty == pd.length)
            throw new JspTagException("Specified property not found in model");
        
        // Set up to read the property
        Method method = pd[selectedProperty].getReadMethod();
        Object result = new Object();
        
        // Only a readable property of an array model is handled
        if ( (method != null) && (model.getClass().isArray()) ) {
           // The cast requires an array of objects; a primitive array model throws
           // ClassCastException.
           Object[] list = (Object[]) model;
           if (list.length > 0) {
              try
              {
                 // The first row's value decides the runtime class that toColumns expands, so
                 // later rows are assumed to share that type; without a value the property's
                 // declared type is expanded.
                 result = method.invoke(list[0], new Object[0]);
              }
              catch (IllegalAccessException e)
              {
                 throw new JspTagException("Illegal access calling " + method.getName() + " method on class " + cls.getName() + ". Ensure method is public.");
              }
              catch (InvocationTargetException e)
              {
                 e.printStackTrace();
                 throw new JspTagException("Exception in " + method.getName() + " method on class " + cls.getName() + ". Check error log.");
              }
              // Add the column to the table, based on the type of the property
              if (tableTag != null) {
                 tableTag.addProperty("", getProperty(), "");
              }
              else {
                 formTableTag.addProperty("", getProperty(), "");
              }
              BeanToJavaScriptConverter.toColumns((result == null) ? pd[selectedProperty].getPropertyType() : result.getClass(), getId(), getProperty(), this, getHandler(), getEventType(), pageContext, getSortKey());
           }
           else {
              // Empty model: use the bean class stored in the object cache
              Class singleBeanClass = (Class)cache.getAttribute(getBeanClass());
              if (tableTag != null) {
                 tableTag.addProperty("", getProperty(), "");
              }
              else {
                 formTableTag.addProperty("", getProperty(), "");
              }
              BeanToJavaScriptConverter.toColumns(singleBeanClass, getId(), getProperty(), this, getHandler(), getEventType(), pageContext, getSortKey());
           }           
        }                    
      
        Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
        return SKIP_BODY;
    }


    public int doEndTag() throws JspTagException
    {
        return EVAL_PAGE;
    }


}
