/*
 * String constants shared by the tags: markup fragments and literals for script output, keys for
 * objects kept per page or request, browser type codes, resource bundle names and the
 * permission-checking levels.
 */
package com.ibm.jsw.taglib;

/**
 * Defines tag constants used in the JSP Widget Set.
 */
public interface JswTagConstants
{
	String _copyright = "639-D57, 5801-AAR, " +
						"(C) COPYRIGHT Sample Vendor, 2002";

	String _charSlash = "/";
	String _charQuote = "\"";
	String _charPeriod = ".";
	String _charZero = "0";
	String _emptyString = "";

	/**
	 * Script tags are written with the JavaScript language attribute.
	 */
	String _tagScript = "<script language='JAVASCRIPT'>";
	String _tagScriptEnd = "</script>";
	String _true = "true";
	String _false = "false";
	String _http = "http:";
	String _text_html = "text/html";
	String _quoteCommaQuote = "\", \"";
	String _parenSemi = ");";
	String _100Percent = "100%";

	/**
	 * Key names for objects such as the tag utility and the object cache.
	 */
	String _keyJswTagUtility = "jswTagUtility";
	String _keyLocalePath = "localePath";
	String _keyRequestLocale = "requestLocale";
	String _keyCharacterEncoding = "characterEncoding";
	String _keyShortCharacterEncoding = "shortCharacterEncoding";
	String _keyBrowserType = "browserType";
	String _keyJswObjectCache = "jswObjectCache";

	String _browserTypeUnknown = "Unknown";
	String _browserTypeNS = "NS";
	String _browserTypeNS6plus = "NS6p";
	String _browserTypeIE = "IE";
	
	String _resourceConstantsPath = "com.ibm.websphere.personalization.PznAuthorStringsConstants";
	String _resourcePath = "com.ibm.websphere.personalization.PznAuthorStrings";
  
  String _defaultFolderIdProperty = "path";
  
  /**
   * InlineDialogToolbarHandlerTag defaults to _normal and lowercases the values it is given. It
   * skips the add-permission check only for _none.
   */
  String _none = "none"; // permissionChecking levels may be: none | normal | high.
  String _normal = "normal";
  String _high = "high";
}
