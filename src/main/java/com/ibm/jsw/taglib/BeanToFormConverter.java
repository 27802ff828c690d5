/*
 * Walks a bean's JavaBeans properties and writes one form field per displayable property by
 * creating JSP tag objects and running them directly within the caller's page. toForm introspects
 * the bean's class, orders the descriptors through BeanSupport.sortPropertyDescriptorsBy, calls
 * the headerTags hook, dispatches each readable and writable property by its trimmed type name to
 * one of the handle methods, and ends with the footerTags hook. The handlers share one order: set
 * attributes, with ids of idPrefix plus property name and binding paths of propPrefix, a dot and
 * the name, then parent and page context, then doStartTag and doEndTag. Subclasses can override
 * the protected handlers and hooks to change the markup.
 */
package com.ibm.jsw.taglib;

import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

public class BeanToFormConverter {
  private static final String copyright = "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n\u00a9 Copyright Sample Vendor.  2001, 2002";
  
  public void toForm(Object bean,
               String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String sortHint,
               String limitHint1, // Key of an explicit limit value.
               String limitHint2, // Key of the SQL type value.
               String layoutHint) throws JspTagException, IOException { // Also used as the field width.

    // Perform the binding.
    Vector bindableProperties = new Vector();
    // A null bean throws NullPointerException here, before any tag is written.
    Class c = bean.getClass();
    BeanInfo bi;
    try {
      bi = Introspector.getBeanInfo(c);
    } catch (IntrospectionException ie) {
      // An introspection failure is reported as a JspTagException naming the class.
      throw new JspTagException("Exception introspecting class " + c.getName() + ".");
    }
    
    if (bean == null || !bean.getClass().equals(c)) {
      try {
        bean = Beans.instantiate(c.getClassLoader(),"bean" + idPrefix);
      } catch (java.io.IOException ioe) {
        throw new JspTagException("Error instantiating class " + c.getName() + ".");
      } catch (ClassNotFoundException cnfe) {
        throw new JspTagException("Error instantiating class " + c.getName() + ". Class not found.");
      }
    }
    PropertyDescriptor[] pds = bi.getPropertyDescriptors();
    
    // Without descriptors the method returns before the header hook, so nothing is written.
    if (pds == null) return;
    // With a non-empty sortHint, properties lacking that attribute may be left out of the form;
    // with a null or empty one every descriptor is kept in introspection order.
    pds = BeanSupport.sortPropertyDescriptorsBy(pds,sortHint);
    
    // Empty argument array for the no-argument getter calls below.
    Object[] params = {};
    
    // Perform header stuff.
    headerTags(idPrefix,propPrefix,parentTag,handler,eventName,context,limitHint1,limitHint2,layoutHint,c);
    
    for (int i=0; i<pds.length; i++) {
      PropertyDescriptor pd = pds[i];
      // Only visible properties with both a getter and a setter become fields.
      if (shouldDisplay(pd,c)) {
        Class pType = pd.getPropertyType();
        // Array types trim to their element name, so a String[] property has type
        // [Ljava.lang.String; which becomes java.lang.String and takes the basic-type branch,
        // where isArray sends it to handleArray. Arrays of primitives trim to a one-letter name
        // that no check matches, so they get no field.
        String pTypeName = BeanSupport.trimType(pType.getName());
        Method getterMethod = pd.getReadMethod();
        // BASIC TYPES (including Strings, Integers, etc). Hopefully we've identified all Introspector basic types.
        if (BeanSupport.isBasicType(pTypeName)) {
          Object returnedValue = null;
          if (getterMethod != null) {
            try {
              // The getter runs for every displayable basic-type property, and only the array
              // branch passes its value on; a getter that throws ends the whole form with a
              // JspTagException.
              returnedValue = getterMethod.invoke(bean,params);
            } catch (java.lang.IllegalAccessException iae) {
              throw new JspTagException("Illegal access calling " + getterMethod.getName() + " method on class " + c.getName() + ". Ensure method is public.");
            } catch (java.lang.reflect.InvocationTargetException ite) {
              ite.printStackTrace();
              throw new JspTagException("Exception in " + getterMethod.getName() + " method on class " + c.getName() + ". Check error log.");
            }
            
          }
          // Indexed properties are skipped.
          if (pd instanceof IndexedPropertyDescriptor) {
          } else {
            
            // Check for arrays of basic types. Perhaps nested array tag?
            if (pType.isArray()) {
              // The returned array becomes the list contents; continue skips the checks below.
              handleArray(idPrefix,propPrefix,parentTag,handler,eventName,context,limitHint1,limitHint2,layoutHint, pd,c,returnedValue);
              continue;
            }
        
            // Ok, it's not an array, let's check for enumerated types.
            Object[] enumValues = (Object[])pd.getValue("enumerationValues");
            // A non-empty enumerationValues attribute turns any non-array basic-type property into
            // a select list, ahead of the text and radio checks.
            if (enumValues != null && enumValues.length > 0 ) {
              handleEnumerationValues(idPrefix,propPrefix,parentTag,handler,eventName,context,limitHint1,limitHint2,layoutHint, pd,c,enumValues);
              continue;
              
            // Alphanumeric
            } else if (BeanSupport.isAlphaNumericType(pTypeName)) {
              // Strings, numbers and URLs become a text field.
              if (handleAlphaNumeric(idPrefix,propPrefix,parentTag,handler,eventName,context,limitHint1,limitHint2,layoutHint,pd,c)) bindableProperties.add(pd.getName());
          continue;
            // Booleans.
            } else if (BeanSupport.isBooleanType(pTypeName)) {
              if (handleBoolean(idPrefix,propPrefix,parentTag,handler,eventName,context,limitHint1,limitHint2,layoutHint,pd,c)) bindableProperties.add(pd.getName());
              continue;              
            }
          }
        // DATES
        } else if (BeanSupport.isDateType(pTypeName)) {
          // Date properties skip the getter call; the picker gets only the id, labels and property
          // path.
          if (handleDate(idPrefix,propPrefix,parentTag,handler,eventName,context,limitHint1,limitHint2,layoutHint,pd,c)) bindableProperties.add(pd.getName());
          continue;
        }
          
      }
    }
    // Runs after the loop even when no property produced a field.
    footerTags(idPrefix,propPrefix,parentTag,handler,eventName,context,limitHint1,limitHint2,layoutHint,c);
  }
      
  // We need to allow for handling of Java Beans Dates, + sql dates
  protected boolean handleDate(String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String limitHint1,
               String limitHint2,
               String layoutHint,
               PropertyDescriptor pd,
               Class beanClass) throws JspTagException, IOException {
    // Trimming makes the name comparable with the BeanSupport date constants.
    String pTypeName = BeanSupport.trimType(pd.getPropertyType().getName());
    boolean ret = true;
    FormDatePickerTag tag = new FormDatePickerTag();
    tag.setId(idPrefix + pd.getName());
    // Util and SQL dates show date and calendar, Time shows only the time with a time label, and
    // Timestamp shows all three with a date label.
    if (pTypeName.equals(BeanSupport._java_util_Date) || pTypeName.equals(BeanSupport._java_sql_Date)) {
      tag.setShowDate(true);
      tag.setShowTime(false);
      tag.setShowCalendar(true);
      tag.setDateLabel(pd.getDisplayName());
    } else if (pTypeName.equals(BeanSupport._java_sql_Time)) {
      tag.setShowDate(false);
      tag.setShowTime(true);
      tag.setShowCalendar(false);
      tag.setTimeLabel(pd.getDisplayName());
    } else if (pTypeName.equals(BeanSupport._java_sql_Timestamp)) {
      tag.setShowDate(true);
      tag.setShowTime(true);
      tag.setShowCalendar(true);
      tag.setDateLabel(pd.getDisplayName());
    }
    tag.setProperty(propPrefix + "." + pd.getName());
    tag.setHandler(handler); tag.setEventType(eventName);
    
    tag.setParent(parentTag); tag.setPageContext(context);
    // Parent and page context are set before doStartTag writes the field.
    tag.doStartTag(); tag.doEndTag();
    
    return ret;
  }
  // Hook for subclasses; emits nothing by default.
  protected void headerTags(String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String limitHint1,
               String limitHint2,
               String layoutHint,
                 Class beanClass) throws JspTagException, IOException {
  }
  // Hook for subclasses; emits nothing by default.
  protected void footerTags(String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String limitHint1,
               String limitHint2,
               String layoutHint,
                 Class beanClass) throws JspTagException, IOException {
  }
  
  
  
  /**
   * Builds a text field whose width comes from layoutHint when given and whose limit comes from
   * BeanSupport.calcLimitFromPropertyDescriptor, which yields -1 when neither hint sets one.
   * Always returns true.
   */
  protected boolean handleAlphaNumeric(   String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String limitHint1,
               String limitHint2,
               String layoutHint,
               PropertyDescriptor pd,
               Class beanClass) throws JspTagException, IOException {
    FormTextTag aNtag = new FormTextTag();
    if (layoutHint != null) aNtag.setWidth(layoutHint);
    aNtag.setId(idPrefix + pd.getName());
    aNtag.setLabel(pd.getDisplayName());
    aNtag.setProperty(propPrefix + "." + pd.getName());
    aNtag.setLimit(BeanSupport.calcLimitFromPropertyDescriptor(pd,limitHint1,limitHint2));
    // TODO: Need to figure out the sizeHint!
    aNtag.setHandler(handler); aNtag.setEventType(eventName);
    
    aNtag.setParent(parentTag); aNtag.setPageContext(context);
    aNtag.doStartTag(); aNtag.doEndTag();
    
    return true;
  }

  /**
   * Writes a no-wrap section labelled with the display name, then two radio buttons with values
   * true and false. Both radios share one id and the same property path, so they bind to the same
   * value, and both take the section tag as their parent. Always returns true.
   */
  protected boolean handleBoolean(   String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String limitHint1,
               String limitHint2,
               String layoutHint,
               PropertyDescriptor pd,
               Class beanClass) throws JspTagException, IOException {
    
    FormNoWrapSectionTag twrTag = new FormNoWrapSectionTag();
    // Each boolean's wrapper section takes its id from the property, e.g. idPrefix + "membernws".
    twrTag.setId(idPrefix + pd.getName() + "nws");
    twrTag.setLabel(pd.getDisplayName());
    twrTag.setHandler(handler); twrTag.setEventType(eventName);
    twrTag.setParent(parentTag); twrTag.setPageContext(context);
    twrTag.doStartTag(); twrTag.doEndTag();
    
    FormRadioTag xrtag = new FormRadioTag();
    xrtag.setId(idPrefix + pd.getName());
    xrtag.setLabel("true");
    xrtag.setProperty(propPrefix + "." + pd.getName());
    xrtag.setValue("true");
    xrtag.setHandler(handler); xrtag.setEventType(eventName);
    
    xrtag.setParent(twrTag); xrtag.setPageContext(context);
    xrtag.doStartTag(); xrtag.doEndTag();
    
    xrtag = new FormRadioTag();
    xrtag.setId(idPrefix + pd.getName());
    xrtag.setLabel("false");
    xrtag.setProperty(propPrefix + "." + pd.getName());
    xrtag.setValue("false");
    xrtag.setHandler(handler); xrtag.setEventType(eventName);
    
    xrtag.setParent(twrTag); xrtag.setPageContext(context);
    xrtag.doStartTag(); xrtag.doEndTag();

    return true;
  }

  /**
   * Reads enumerationValues in groups of three: entry j is the display name, entry j+1 the value
   * as text, and entry j+2 is not used. For example Red, 1, x, Blue, 2, y gives items with ids 0
   * and 1, names Red and Blue, and values 1 and 2. The items go into the object cache under
   * idPrefix plus el, and the select shows name and submits value.
   */
  protected void handleEnumerationValues(   String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String limitHint1,
               String limitHint2,
               String layoutHint,
               PropertyDescriptor pd,
               Class beanClass,
               Object[] enumValues) throws JspTagException, IOException {
    
    // Take the Object array and glue it into appropriately bound SelectItem objects.
    SelectItem[] sia = new SelectItem[enumValues.length/3];
    // j steps by three, so j/3 is the item index counting from zero.
    for (int j=0; j < enumValues.length; j+=3) {
      SelectItem si = new SelectItem();
      si.setId(String.valueOf(j/3)); si.setName ((String)enumValues[j]);
      si.setValue(String.valueOf(enumValues[j+1]));
      sia[j/3] = si;
    }
    JswTagUtility.getObjectCache(context).setAttribute(idPrefix + "el", sia);
    
    FormSelectTag stag = new FormSelectTag();
    stag.setId(idPrefix + pd.getName());
    // The label is the short description rather than the display name.
    stag.setLabel(pd.getShortDescription());
    stag.setProperty(propPrefix + "." + pd.getName());
    stag.setModel(idPrefix +"el"); // Reference the items stored above under this model id in the object cache.
    stag.setValueProperty("value"); stag.setDisplayProperty("name");
    stag.setHandler(handler); stag.setEventType(eventName);
    stag.setParent(parentTag); stag.setPageContext(context);
    stag.doStartTag(); stag.doEndTag();
    
  }

  /**
   * Only arrays whose element type is alphanumeric get a field; other arrays write nothing. Each
   * element becomes a SelectItem whose id is the element as text, and the items are shown as an
   * editable, reorderable list table with one column and eight rows.
   */
  protected void handleArray(   String idPrefix,
               String propPrefix,
               TagSupport parentTag,
               String handler,
               String eventName,
               PageContext context,
               String limitHint1,
               String limitHint2,
               String layoutHint,
               PropertyDescriptor pd,
               Class beanClass,
               Object returnedValue) throws JspTagException, IOException {
    if (BeanSupport.isAlphaNumericType(BeanSupport.trimType(pd.getPropertyType().getName()))) {
      
      // Take the Object array of Strings and glue it into appropriately bound SelectItem objects;
      // a null array gives an empty list.
      Object[] strArray = (returnedValue == null) ? new Object[0] : (Object[])returnedValue;
      SelectItem[] sia = new SelectItem[strArray.length];
      for (int j=0; j < strArray.length; j++) {
        SelectItem si = new SelectItem();
        si.setId(String.valueOf(strArray[j]));
        sia[j] = si;
      }
      // This list is held in the session, not in the object cache used for enumerations.
      context.getSession().setAttribute(idPrefix +"el", sia);
    
      FormListTableTag stag = new FormListTableTag();
      if (layoutHint != null) stag.setWidth(layoutHint);
      stag.setId(idPrefix + pd.getName());
      stag.setLabel(pd.getShortDescription());
      stag.setProperty(propPrefix + "." + pd.getName());
      stag.setIdProperty("id");
      stag.setShowHeaders(false);
      stag.setModel(idPrefix +"el"); // Reference the items stored above under this model id in session.
      stag.setShowEditBar(true);
      stag.setShowOrderBar(true);
      stag.setRows("8");
      stag.setHandler(handler); stag.setEventType(eventName);
      stag.setParent(parentTag); stag.setPageContext(context);
      // The table's start and end calls bracket the column tag, whose parent is the table, so the
      // column runs while the table is open.
      stag.doStartTag();
    
      ListTableColumnTag stag1 = new ListTableColumnTag();
      stag1.setId(idPrefix + pd.getName() + "col0");
      stag1.setHeader(pd.getShortDescription());
      // Shows each item's id, which holds the array element.
      stag1.setProperty("id");
      stag1.setParent(stag); stag1.setPageContext(context);
      stag1.doStartTag(); stag1.doEndTag();
      
      stag.doEndTag();
    }
  }
  
  /**
   * Returns true only for a non-null, non-hidden descriptor with both a read and a write method,
   * so read-only and write-only properties get no field.
   */
  protected boolean shouldDisplay(   PropertyDescriptor pd, Class c) {
    boolean ret = false; // Ugly, but it makes it easier to understand the logic that is going on in here.
    if (pd == null) {
      ret = false;
    } else if (pd.isHidden()) {
      ret = false;
    } else if (pd.getReadMethod() == null) {
      ret = false;
    } else if (pd.getWriteMethod() == null) {
      ret = false;
    } else {
      ret = true;
    }
    return ret;
  }
}
