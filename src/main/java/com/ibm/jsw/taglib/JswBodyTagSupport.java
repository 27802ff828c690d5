package com.ibm.jsw.taglib;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Provides methods common to all body tags used with the JSP Widget Set.
 * This is the body tag counterpart of JswTagSupport.
 */
public abstract class JswBodyTagSupport extends BodyTagSupport {
  private static final String copyright =
    "Licensed Materials - Property of Sample Vendor\n\n" +
    "5724-B88\n\n" +
    "\u00a9 Copyright Sample Vendor  2001, 2002";

  /**
   * Returns the current context path of the request.
   *
   * @return The servlet context path of the current request.
   */
  public String getContextPath() {
    // All of these helpers delegate to JswTagUtility using this tag's pageContext.
    return JswTagUtility.getContextPath(pageContext);
  }

  /**
   * Returns the full servlet path that represents the full path to the current servlet.
   *
   * @return The full servlet path.
   */
  public String getFullServletPath() {
    return JswTagUtility.getFullServletPath(pageContext);
  }

  /**
   * Returns the proper path from a fully qualified name.
   *
   * @param name The name from which the path is to be extracted.
   * @return The correct path from the name.
   */
  public String getPathFromFullyQualifiedName(String name) {
    return JswTagUtility.getPathFromFullyQualifiedName(name);
  }

  /**
   * Returns the localized string for the given key from the preference defined resource.
   *
   * @param key  The resource key to find the string that corresponds to that key.
   * @return The localized string.
   */
  public String getString(String key) {
    // The utility is looked up through the page context on every call.
    return JswTagUtility.getInstance(pageContext).getString(key);
  }
  
  /**
   * Returns the localized string for the given key from the preference defined resource
   * with the specified arguments formatted into it.
   *
   * @param key The resource key to find the string that corresponds to that key.
   * @param args The argument for the formatting.
   * @return The localized string.
   */
  public String getString(String key, String[] args) {
    return JswTagUtility.getInstance(pageContext).getString(key, args);
  }
  
  /**
   * Returns the localized string for the given key from the preference defined resource
   * with the given arg formatted into it.
   *
   * @param key The resource key to find the string that corresponds to that key.
   * @param arg The argument for the formatting.
   * @return The localized string.
   */
  public String getString(String key, String arg) {
    return JswTagUtility.getInstance(pageContext).getString(key, arg);
  }

  /**
   * Returns the localized string bsed on an additional string
   * for the given key from the preference defined resource
   * with the given args formatted into it.
   *
   * @param key The resource key to find the string that corresponds to that key.
   * @param arg1 The first   argument for the formatting.
   * @param arg2 The second  argument for the formatting.
   * @return The localized string.
   */
  public String getString(String key, String arg1, String arg2) {
    return JswTagUtility.getInstance(pageContext).getString(key, arg1, arg2);
  }

  /**
   * Returns the given src made relative for the current page.
   */
  public String getRelativeSrc(String value) {
    // Unlike the JswTagSupport version, this does not add the page instance.
    return JswTagUtility.getRelativeSrc(pageContext, value);
  }
}
