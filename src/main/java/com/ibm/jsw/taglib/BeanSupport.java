/*
 * Static helpers classify bean property types by their class-name strings, order
 * PropertyDescriptors by an Integer attribute stored under a caller-chosen key, and derive
 * input-length limits from descriptor attributes. trimType turns Class.getName output into the
 * plain names that the is*Type checks compare against, so callers trim before classifying.
 * calcLimitsFromPropertyDescriptors applies calcLimitFromPropertyDescriptor to each descriptor of
 * a bean's class. No state is kept between calls, and failures in the sort and limit methods are
 * printed or swallowed rather than thrown.
 */
package com.ibm.jsw.taglib;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Hashtable;

public class BeanSupport {
  private static final String copyright = "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n\u00a9 Copyright Sample Vendor.  2001, 2002";
  // Strings to help deal with types in a more reasonable manner.
  public static final String _java_lang_String = "java.lang.String";
  public static final String _java_lang_Byte = "java.lang.Byte";
  public static final String _java_lang_Character = "java.lang.Character";
  public static final String _java_lang_Integer = "java.lang.Integer";
  public static final String _java_lang_Boolean = "java.lang.Boolean";
  public static final String _java_lang_Short = "java.lang.Short";
  public static final String _java_lang_Long = "java.lang.Long";
  public static final String _java_lang_Float = "java.lang.Float";
  public static final String _java_lang_Double = "java.lang.Double";
  /**
   * Primitive names match what Class.getName returns for primitive property types, such as int for
   * int.class.
   */
  public static final String _byte ="byte";
  public static final String _char = "char";
  public static final String _int = "int";
  public static final String _boolean = "boolean";
  public static final String _short = "short";
  public static final String _long = "long";
  public static final String _float = "float";
  public static final String _double = "double";
  public static final String _java_math_BigInteger = "java.math.BigInteger";
  public static final String _java_math_BigDecimal = "java.math.BigDecimal";
  public static final String _java_net_URL = "java.net.URL";
  public static final String _java_util_Date = "java.util.Date";
  public static final String _java_sql_Date = "java.sql.Date";
  public static final String _java_sql_Time = "java.sql.Time";
  public static final String _java_sql_Timestamp = "java.sql.Timestamp";
  // Other stuff to strip...
  public static final String _charSemi = ";";
  public static final String _charL = "L";
  public static final String _charSquareOpen = "[";
  public static final String _class = "class ";
  
  
  /**
   * Boolean and the date types are left to their own checks; a null type throws
   * NullPointerException.
   */
  public static boolean isAlphaNumericType(String type) {
    return (type.equals(_java_lang_String)  ||
            type.equals(_java_lang_Byte)    ||
            type.equals(_java_lang_Character) ||
            type.equals(_java_lang_Integer) ||
            type.equals(_java_lang_Short)   ||
            type.equals(_java_lang_Long)    ||
            type.equals(_java_lang_Float)   ||
            type.equals(_java_lang_Double)  ||
            type.equals(_byte)              ||
            type.equals(_char)              ||
            type.equals(_int)               ||
            type.equals(_short)             ||
            type.equals(_long)              ||
            type.equals(_float)             ||
            type.equals(_double)            ||
            type.equals(_java_math_BigInteger) ||
            type.equals(_java_math_BigDecimal) ||
            type.equals(_java_net_URL)
           );
  }

  public static boolean isBooleanType(String type) {
    return (type.equals(_java_lang_Boolean) ||
            type.equals(_boolean)
           );
  }

  public static boolean isBasicType(String type) {
    return isAlphaNumericType(type) || isBooleanType(type);
  }

  public static boolean isDateType(String type) {
    return (type.equals(_java_util_Date) ||
            type.equals(_java_sql_Date)  ||
            type.equals(_java_sql_Time)  ||
            type.equals(_java_sql_Timestamp)
           );
  }

  public static String trimType(String type) {
    String workType = type;
    
    if (workType.startsWith(_class)) workType = workType.substring(6);
    if (workType.startsWith(_charSquareOpen)) workType = workType.substring(1);
    if (workType.startsWith(_charL) && workType.endsWith(_charSemi)) {
      workType = workType.substring(1,workType.length()-1);
    }
    
    return workType;
  }

  /**
   * Sorts inProps in place, ascending by the Integer stored under whichSort, then returns a prefix
   * of it. With values 3, none, 1 the first pass swaps 3 and 1, the second swaps none with 3,
   * giving 1, 3, none; one trailing entry lacks a value, so 1 and 3 are returned. A null or empty
   * whichSort returns inProps unchanged, and a null inProps returns an empty array.
   */
  public static PropertyDescriptor[] sortPropertyDescriptorsBy(PropertyDescriptor[] inProps, String whichSort) {
    PropertyDescriptor[] outProps = new PropertyDescriptor[0];
    
    try {
      // Simple search and sort. Attributes not associated with a sort are relegated to the end of the pack.
      if (inProps != null && whichSort != null && whichSort.length() > 0) {
        for (int i=0; i<inProps.length-1; i++) {
          PropertyDescriptor outer = inProps[i];
          // Null and hidden descriptors are never swapped, so they keep their slots.
          if (outer != null && !outer.isHidden()) {
            Integer o = (Integer)outer.getValue(whichSort);
            for (int j=i+1; j<inProps.length; j++) {
              PropertyDescriptor inner = inProps[j];
              if (inner != null && !inner.isHidden()) {
                Integer n = (Integer)inner.getValue(whichSort);
                // Swap when the later entry has a value and the current one has none or a larger
                // one; equal values are not swapped.
                if (n!=null && (o==null || o.compareTo(n) > 0)) {
                  inProps[i]=inner;
                  inProps[j]=outer;
                  outer = inner;
                  o = n;
                }
              }
            }
          }
        }
        // For the case where no elements are sorted at all ignore the sort,
        //  for the case where some elements are sorted move only the sorted elements to the front,
        //  for the case where all elements are sorted just return the inProps.
        //   That's what this weird check below does.
        int count=0;
        // Counts entries without a sort value from the end back to the last one that has a value;
        // an unvalued entry before that point stays in the result.
        for (int j=inProps.length-1; j>=0 && inProps[j].getValue(whichSort)==null;j--) {
          count++;
        }
        if (count != inProps.length) {
          outProps = new PropertyDescriptor[inProps.length-count];
          for (int i=0; i<outProps.length; i++) {
            outProps[i] = inProps[i];
          }
        }
        else {
          outProps = inProps;
        }
      }
      // If there wasn't a sort descriptor, just return the non-null inProps array.
      else if (inProps != null) {
        outProps = inProps;
      }
    } catch (Exception e) {
      // Any failure here, such as a non-Integer sort value or a null element, leaves the result as
      // the empty array created above.
      e.printStackTrace();
    }
    
    return outProps;
  }
  /**
   * Starts from the Integer stored under limitType1, then lets the SQL type code under limitType2
   * replace it with a fixed value for numeric types, or cap it at 255 for LONGVARCHAR. An explicit
   * 500 with LONGVARCHAR gives 255, 100 with LONGVARCHAR gives 100, 100 with INTEGER gives 10, and
   * 100 with an unlisted type stays 100.
   */
  public static int calcLimitFromPropertyDescriptor(PropertyDescriptor prop, String limitType1, String limitType2) {
    // -1 means no limit.
    int limit = -1;
    // First we deal with specific overrides (h=w).
    if (limitType1 != null && limitType1.length() > 0 && prop.getValue(limitType1) != null) {
      try {
        // A non-Integer value throws ClassCastException, which is swallowed and leaves the limit
        // at -1.
        limit = ((Integer)prop.getValue(limitType1)).intValue();
      } catch (Exception e) {
        // Nothing to do.
      }
    }
    // Then we derive the limit from the SQL type.
    if (limitType2 != null && limitType2.length() > 0 && prop.getValue(limitType2) != null) {
      try {
        int type = ((Integer)prop.getValue(limitType2)).intValue();
        if (type == java.sql.Types.SMALLINT) limit=6;
        else if (type == java.sql.Types.INTEGER || type == java.sql.Types.REAL) limit=10;
        else if (type == java.sql.Types.BIGINT || type == java.sql.Types.FLOAT || type == java.sql.Types.DOUBLE) limit=20;
        else if (type == java.sql.Types.NUMERIC) limit=5;
        else if (type == java.sql.Types.DECIMAL) limit=7;
        else if (type == java.sql.Types.LONGVARCHAR) {
          if (limit == -1) limit = 255;
          else limit = (255<limit ? 255 : limit);
        }
      } catch (Exception e) {
        // Nothing to do.
      }
    }
    return limit;
  }
  /**
   * Puts one entry per property of the bean's class into h, keyed by property name and holding
   * that property's limit, replacing any entry with the same key. A failure is printed and ends
   * the loop, keeping the entries already added.
   */
  public static void calcLimitsFromPropertyDescriptors(Hashtable h, Object bean, String limitType1, String limitType2) {
    try {
      BeanInfo bi = Introspector.getBeanInfo(bean.getClass());
      PropertyDescriptor[] pds = bi.getPropertyDescriptors();
      if (pds != null) {
        for (int i=0; i<pds.length; i++) {
          PropertyDescriptor prop = pds[i];
          h.put(prop.getName(),new Integer(calcLimitFromPropertyDescriptor(prop,limitType1,limitType2)));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
