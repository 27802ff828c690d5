package com.ibm.jsw.taglib;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Provides methods common to all tags and directives used with the JSP Widget Set.
 */
public abstract class JswTagSupport extends TagSupport implements JswTagConstants
{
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
   * Returns the given src made relative for the current page, including its instance.
   */
  public String getRelativeSrc(String value) {
    // Unlike the body tag version, the relative path includes the page instance.
    return JswTagUtility.getRelativeSrcWithInstance(pageContext, value);
  }
  
  
  /**
   * Row 0 holds the characters to escape and row 1 their escapes at the same index. The backslash
   * must stay first so that backslashes added by later replacements are not doubled again. The
   * slash of a closing tag is escaped too, so that "</script>" cannot end the page's script block.
   */
  public static final String[][] specialChars = {{"\\", "\"", "'", "\n", "\f", "\r", "\t", "</"}, 
                                                 {"\\\\", "\\\"", "\\'", "\\n", "\\f", "\\r", "\\t", "<\\/"}};
  
  /**
   * Make a string safe for writing out into JavaScript.
   * This is done by performing any character escaping that's needed.
   * 
   * @param orig Input original string.
   * @param parseBackSlash Whether backslashes are escaped as well.
   * @return Escaped string if there are any special chars present.
   */
  public static String specialCharSafe(String orig, boolean parseBackSlash)
  {
    // Null or empty input yields an empty string.
    if (orig == null || orig.length() == 0) {
      return new String();
    }

	// Skip the backslash entry unless backslashes are to be escaped.
	int i=0;
	// Starting at 1 leaves backslashes as they are.
	if (parseBackSlash == false) {
		i = 1;
	}
	// A string made of exactly one special character is mapped directly.
	for(int k = i; k<specialChars[0].length; k++) {
		if (orig.equals(specialChars[0][k])) {
			return specialChars[1][k];
		}
	}

    String ret = orig;
    // Replacements run in table order. For example, a"b becomes a\"b, and a\ followed by " becomes
    // a\\\" when backslashes are escaped.
    for (int j = i; j < specialChars[0].length; j++)
    {
      ret = ret.replace(specialChars[0][j], specialChars[1][j]);
    }
    return ret;
  }
}
