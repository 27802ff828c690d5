package com.ibm.jsw.taglib;

import java.beans.PropertyDescriptor;
import java.util.Comparator;

public class BeanComparatorDescending implements Comparator {
  private static final String copyright = "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n\u00a9 Copyright Sample Vendor.  2001, 2002";
  
  protected PropertyDescriptor property;
  protected String pathSeparator = null;
  
  public BeanComparatorDescending(PropertyDescriptor property, String sep) {
    this.property = property;
    this.pathSeparator = sep;
  }
  public void setProperty(PropertyDescriptor property) {
    this.property = property;
  }
  public PropertyDescriptor getProperty() {
    return property;
  }
  public void setPathSeparator(String pathSeparator) {
    this.pathSeparator = pathSeparator;
  }
  public String getPathSeparator() {
    return this.pathSeparator;
  }
  public int compare(Object bean1, Object bean2) {
    int comparisonReturned;
    String value1;
    String value2;
    try {
      // Both beans are read through the same getter, so the property must be a String; any other
      // type throws ClassCastException and falls through to the catch below.
      value1 = (String)property.getReadMethod().invoke(bean1,new Object[0]);
      value2 = (String)property.getReadMethod().invoke(bean2,new Object[0]);
      // If both entries are null, return equivalence. If only one entry is null, sort it in first place.
      if (value1 == null && value2 == null) return 0;
      // Null values sort before every non-null value; two nulls are equal.
      if (value1 == null) return -1;
      if (value2 == null) return 1;
      // Check for Path Separator. If present at beginning and set, strip it out.  It might be a pain if it's there at the end of the string too.
      if (pathSeparator != null && value1.indexOf(pathSeparator) == 0) {
        value1 = value1.substring(pathSeparator.length(),value1.length());
      }
      if (pathSeparator != null && value2.indexOf(pathSeparator) == 0) {
        value2 = value2.substring(pathSeparator.length(),value2.length());
      }
      // TODO: Cache Collator and reuse it (contructor).
      java.text.Collator myCollator = java.text.Collator.getInstance();
      myCollator.setStrength(java.text.Collator.PRIMARY);
      // Natural collation order at PRIMARY strength, so case and accent differences compare as
      // equal.
      comparisonReturned =  myCollator.compare(value1,value2);
    } catch (Exception e) {
      e.printStackTrace();
      // A failed read or cast counts the two beans as equal, whatever their order.
      comparisonReturned = 0;
    }
    return comparisonReturned;
  }
}
