package com.ibm.jsw.taglib;

import com.ibm.websphere.personalization.log.LogFactory;

import java.awt.ComponentOrientation;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

/**
 * Utility class that provides useful functions to the various
 * tag libraries.
 *
 */
public class JswTagUtility implements JswTagConstants {


    /**
     * Copyright statement - not meant for public
     */
    private static final String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";


    /**
     * Logger instance.
     */
	private static final com.ibm.websphere.personalization.log.Logger log = LogFactory.getLog(JswTagUtility.class);


    /**
     * Session attribute key for this instance of JswTagUtility.
     */
    private static final String JSW_TAG_UTILITY = "jswTagUtility";


    /**
     * Session layer key for jsw_iid: String
     */
    public static final String JSW_INSTANCE_ID_KEY = "jsw_iid";


    /**
     * Authoring resource bundle for the current locale
     */
    public ResourceBundle currentResourceBundle = null;

    
    /**
     * Authoring constants resource bundle for the current locale 
     */
    public ResourceBundle currentConstantsResourceBundle = null;

    /**
     * Create instance of utility with given locale.
     * @param locale Locale to load text from. If no text available then
     *               the root bundle text is used.
     */
    private JswTagUtility(Locale locale) {
        // The bundles are loaded once here, so the instance keeps the locale of the request that
        // first created it for the rest of the session.
        setResourceBundle(locale);
    }


    /**
     * Helper to compute context path. Always ends in "/".
     * @param pageContext The context.
     * @return The path.
     */
    public static String getContextPath(PageContext pageContext) {
        // The trailing "/" is added even for the root context, whose path is empty, giving "/"
        // rather than "".
        String contextPath = ((HttpServletRequest)pageContext.getRequest()).getContextPath() + "/";
        return contextPath;
    }


    /**
     * Get the fully qualified servlet path from servlet root starting with "/".
     * @param pageContext The current page context.
     * @return The servlet path.
     */
    public static String getFullServletPath(PageContext pageContext) {
        return ((HttpServletRequest)pageContext.getRequest()).getContextPath() + ((HttpServletRequest)pageContext.getRequest()).getServletPath();
    }


    /**
     * Get the context app path starting as the page URL stops at.
     * For example: GIVEN ==> RESULT
     * /servlet/pageA.jsp ==> /servlet/
     * /page.jsp ==> /
     * pageB.jsp ==> /
     * @param fullyQualifiedName The fully qualified page name.
     * @return The app context path.
     */
    public static String getPathFromFullyQualifiedName(String fullyQualifiedName) {
        if (fullyQualifiedName != null && fullyQualifiedName.indexOf("/") != -1) {
            // Everything up to and including the last "/" is kept, so "/app/dir/page.jsp" gives
            // "/app/dir/" and a bare "page.jsp" falls to "/".
            return fullyQualifiedName.substring(0, fullyQualifiedName.lastIndexOf("/") + 1);
        }
        else {
            return "/";
        }
    }


    /**
     * Modifies the given url to generate a fully qualified path
     * relative the application root. Given url is considered
     * fully qualified already if it contains a "/" in the first
     * character position or "http:".
     * @param pageContext Used to get the servlet root context.
     * @param src String containing the url to fully quality.
     * @return String containing fully qualified url.
     */
    public static String getRelativeSrc(PageContext pageContext, String src) {
        String relativeHref = null;
        if (src == null) {
            // A null src yields an empty string rather than null, so callers can concatenate the
            // result without a check.
            relativeHref = new String();
        } else {
            String trimmedHref = src.trim();
            // Only a leading "/" or the "http:" scheme is taken as already qualified; "https:" and
            // other schemes fall through and get the servlet directory prefixed.
            if (trimmedHref.startsWith("/")) {
                relativeHref = trimmedHref;
            } else if (trimmedHref.startsWith("http:")) {               
                relativeHref = trimmedHref;      
            } else {               
                // A relative src is resolved against the directory of the current servlet path,
                // e.g. "/ctx" + "/dir/page.jsp" with "edit.jsp" gives "/ctx/dir/edit.jsp".
                relativeHref = getPathFromFullyQualifiedName(getFullServletPath(pageContext)) + trimmedHref;
            }
        }       
        return relativeHref;
    }


    /**
     * Modifies the given url to generate a fully qualified path
     * relative the application root and appends the instance id parameter.
     * Given url is considered fully qualified already if it contains a "/"
     * in the first character position or "http:".
     * @param pageContext Used to get the servlet root context.
     * @param src String containing the url to fully quality.
     * @return String containing fully qualified url.
     */
    public static String getRelativeSrcWithInstance(PageContext pageContext, String src) {
        String relativeHref = null;      
        if (src == null) {
            relativeHref = new String();
        } else {
            String trimmedHref = src.trim();
            if (trimmedHref.startsWith("/")) {
                relativeHref = trimmedHref;
            } else if (trimmedHref.startsWith("http:")) {               
                relativeHref = trimmedHref;      
            } else {
                // An empty src is returned unchanged and without the instance parameter, while a
                // null src still gets "?jsw_iid=..." appended to an empty string.
                if (trimmedHref.length() == 0) {
                    return trimmedHref;
                }
                else {
                    relativeHref = getPathFromFullyQualifiedName(getFullServletPath(pageContext)) + trimmedHref;
                }
            }
        }
        // now lets glue on the instance id
        if (relativeHref.lastIndexOf("?") != -1) {
            relativeHref = relativeHref + "&" + getInstanceIdParameter(pageContext);
        }
        else {
            relativeHref = relativeHref + "?" + getInstanceIdParameter(pageContext);
        }
        return relativeHref;
    }


    /**
     * Creates or retrieves the session instance of this utility object.
     * @param pageContext The current page context.
     * @return The current instance.
     */
    public static JswTagUtility getInstance(PageContext pageContext) {
        // The utility is kept per session, so the first page hit decides its locale and the
        // session attributes written by setupSession.
        HttpSession session = pageContext.getSession();
        JswTagUtility util = (JswTagUtility) session.getAttribute(JSW_TAG_UTILITY);

        if (util == null) {
            if (log.isDebugEnabled()) {
				log.debug("getInstance", "created JswTagUtility");
			}
            // setupSession runs only when no utility is cached, so the browser and locale
            // attributes are written once per session, not per request.
            setupSession(pageContext);
            util = new JswTagUtility(pageContext.getRequest().getLocale());
            session.setAttribute(JSW_TAG_UTILITY, util);
        }
        
        return util;
    }


    /**
     * Helper method to get the instance id from the request:
     *   First look at the parameter, then look at the attribute
     * Note:  If this returns null,
     *        then will be set to "" do to the instance ID being inserted into javascript!
     * @return String instance id
     */
    public static String getInstanceIdFromRequest(HttpServletRequest request) {
        // A request parameter takes precedence over a request attribute of the same name; an
        // attribute that is not a String is ignored.
        String instanceId = request.getParameter(JSW_INSTANCE_ID_KEY);
        if (instanceId == null) {
            Object attribute = request.getAttribute(JSW_INSTANCE_ID_KEY);
            if (attribute instanceof String) {
                instanceId = (String) attribute;
            }
        }
        // Null is turned into "" because the id is written into JavaScript and the object cache
        // key, where null would appear as the text "null".
        if (instanceId == null) {
            instanceId = "";
        }

        return instanceId;
    }


    /**
     * Helper method to get the instance id visible to the jsp page. This is obtained
     * from the IncludeTag stored in the page context.
     * @return String instance id
     */
    public static String getInstanceIdFromPage(PageContext pageContext) {
        // This depends on an IncludeTag stored under "jswIncludeTag" in page scope; without one
        // the cast result is null and getInstanceId throws.
        return ( (IncludeTag) pageContext.getAttribute("jswIncludeTag")).getInstanceId();
    }


    /**
     * Helper method to get the instanceId attribute from the PageContext
     * Note:  If this returns null,
     *        then will be set to "" do to the instance ID being inserted into javascript!
     * @return String instance id
     */
    public static String getInstanceIdFromPageContext(PageContext pageContext) {
        String instanceId = (String) pageContext.getAttribute(JSW_INSTANCE_ID_KEY);
        if (instanceId == null) {
            instanceId = "";
        }

        return instanceId;
    }



    /**
     * Helper method to create a string containing a parameter name/value suitable
     * to use as part of the query string for a url.  It will contain the current
     * page instance id.
     *
     * @return String the given instance id parameter "jsw_iid="<instance id>"
     */
    public static String getInstanceIdParameter(PageContext pageContext) {
        // The id is URL-encoded as UTF-8 so it can be placed into a query string; on an
        // unsupported encoding the raw id is used.
        return JSW_INSTANCE_ID_KEY + "=" + encode2(getInstanceIdFromPage(pageContext), "UTF-8");
    }


    /**
     * Use the pageContext to get the ObjectCache for the current include tree
     */
    public static ObjectCache getObjectCache(PageContext pageContext) {
        return getObjectCache(pageContext.getSession(), getInstanceIdFromPage(pageContext));
    }


    /**
     * Get the object cache from the session given an instance id.
     * @param session HttpSession
     * @param instanceId the instance id - can be empty, but never null
     * @return The object cache previously set (or null if not yet setup) (check instanceId is not null first!)
     */
    public static ObjectCache getObjectCache(HttpSession session, String instanceId) {
        // Returns null when no cache has been stored for this id, so callers must handle a missing
        // cache.
        return (ObjectCache) session.getAttribute(getObjectCacheKey(instanceId));
    }


    /**
     * Setup a default object cache with HttpSession stores across include boundaries.
     */
    public static void setDefaultObjectCache(PageContext pageContext) {
        // Storing under the per-instance key replaces any cache already set for the same include
        // tree.
        pageContext.getSession().setAttribute(getObjectCacheKey(getInstanceIdFromPage(pageContext)),
                                              new HttpSessionObjectCache(pageContext.getSession()));
    }


    /**
     * Helper to get the object cache key into the HttpSession.
     * @param instanceId the populated/resolved/non-null instance id
     * @return String the session attribute key of the object cache
     */
    public static String getObjectCacheKey(String instanceId) {
        // An empty id gives the key "jswObjectCache_", shared by all pages without an instance id.
        return "jswObjectCache_" + instanceId;
    }


    /**
     * Setup environment variables.
     * @param pageContext The current page context.
     * @return The request locale.
     */
    public static Locale setupSession(PageContext pageContext) {

        // get context info
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        HttpSession session = pageContext.getSession();

        String browserType = _browserTypeUnknown;

        // Get browser type
        String agent = request.getHeader("user-agent");
        // A request without the header, e.g. from a script, keeps the type "Unknown".
        if (agent == null) agent = "";
        int version = 0;
        // The "MSIE" test comes first because Internet Explorer agents also contain "Mozilla"; the
        // generic "Mozilla" check must stay last.
        if (agent.indexOf("MSIE", version) >= 0) {
            browserType = _browserTypeIE;
        }

        else if ( (agent.indexOf("Netscape6", version) >= 0)
            || (agent.indexOf("Netscape/7", version) >= 0)) {
            browserType = _browserTypeNS6plus;
        }

        else if (agent.indexOf("Mozilla", version) >= 0) {
            // need to put this check last!
            browserType = _browserTypeNS;
        }

        // get locale information
        Locale locale = request.getLocale();

        // look up locale path (used for NLS HTML linking)
        String localePath = "_" + locale.getLanguage();
        // Chinese is split by country: "TW" maps to "_zh_TW" and every other country, including
        // none, to "_zh_CN"; other languages use only the language code, e.g. "_fr".
        if (locale.getLanguage().equals("zh")){
            if (locale.getCountry().equals("TW")){
                localePath = "_zh_TW";
            }
            else{
                localePath = "_zh_CN";
            }
        }

        // The output encoding is fixed to UTF-8 regardless of the request locale.
        String shortCharacterEncoding = "UTF-8";
        String characterEncoding = "text/html;charset=" + shortCharacterEncoding;


        // Put values into session
        session.setAttribute(_keyBrowserType, browserType);
        session.setAttribute(_keyLocalePath, localePath);
        session.setAttribute(_keyRequestLocale, locale);
        session.setAttribute(_keyShortCharacterEncoding, shortCharacterEncoding);
        session.setAttribute(_keyCharacterEncoding, characterEncoding);

        // return everything that was gotten
        return locale;
    }


    /**
     * Load the resource bundles to be used for the given locale.
     *
     * @param locale      The locale-specific text table to use
     * @return 0 if successful, or 1 if a resource bundle could not be found
     */
    protected int setResourceBundle(Locale locale) {

        // Retrieve the resource bundle for our application
        currentResourceBundle = ResourceBundle.getBundle(_resourcePath, locale);
        currentConstantsResourceBundle = ResourceBundle.getBundle(_resourceConstantsPath, locale);
        
        // ResourceBundle.getBundle throws MissingResourceException rather than returning null, so
        // a missing bundle surfaces as an exception from the constructor, not as 1.
        return (currentResourceBundle != null) ? 0 : 1;
    }


    /**
     * Return the tag resource bundle being used to construct messages.
     *
     * @return the tag resource bundle
     */
    public ResourceBundle getResourceBundle() {
        return (currentResourceBundle);
    }


   /**
    * Get the currentConstantsResourceBundle.
    *
    * @return ResourceBundle
    */
   public ResourceBundle getConstantsResourceBundle() {
      return currentConstantsResourceBundle;
   }


    /**
     * Obtains that default string if all other withdrawal attempts fail
     *
     * @param key   The message key to look up
     * @return String containing the get string
     */
    public String getDefaultString(String key) {
        // Missing keys render visibly as "[?:key]" so untranslated text shows on the page instead
        // of failing.
        return ("[?:" + key + "]");
    }


    /**
     * Obtains the specified message string from the constants resource bundle,
     * falling back to the authoring resource bundle. If the string is not
     * found, the default string for the key is returned instead.
     *
     * @param key   The message key to look up
     * @return String containing the get string
     */
	public String getString(String key) {

		String result = "";
		ResourceBundle current = null;
		ResourceBundle constants = null;

		try {
			current = getResourceBundle();
			constants = getConstantsResourceBundle();
		}
		catch (Exception e) {
			return (getDefaultString(key));
		}

		// The constants bundle is consulted first; a missing or empty value there falls through to
		// the authoring bundle.
		if (constants != null) {
			try {
				result = constants.getString(key);
			}
			catch (MissingResourceException e) {
				result = null;
			}
		}
		
		if ((result == null || result.length() == 0) && current != null) {
			try {
				result = current.getString(key);
			}
			catch (MissingResourceException e) {
				result = getDefaultString(key);
			}				
		}
		
		// An empty value from either bundle is treated as missing, so a key mapped to "" still
		// shows the "[?:key]" marker.
		if (result == null || result.length() == 0) {
			result = getDefaultString(key);
		}
		
		return result;
	}


    /**
     * Specialized version of <code>getString()</code> for replacement with an argument array.
     *
     * @param key   The message key to look up
     * @param arg   Replacement parameters in the pattern
     * @return      String containing the get string
     */
    public String getString(String key, Object[] arg) {
        String string = getString(key);
        if (string != null) {
            // The looked-up text is used as a MessageFormat pattern, so single quotes in it must
            // be doubled to appear literally.
            string = MessageFormat.format(string, arg);
        }
        return string;
    }


    /**
     * Specialized version of <code>getString()</code> for single replacement.
     *
     * @param key   The message key to look up
     * @param arg   Replacement parameter in the pattern, converted with toString()
     * @return      String containing the get string
     */
    public String getString(String key, String arg) {
        return getString(key, new String[] {arg});
    }


    /**
     * Specialized version of <code>getString()</code> for dual replacement.
     *
     * @param key   The message key to look up
     * @param arg1  Replacement parameter in the pattern, converted with toString()
     * @param arg2  Replacement parameter in the pattern, converted with toString()
     * @return      String containing the get string
     */
    public String getString(String key, String arg1, String arg2)
    {
        return getString(key, new String[] {arg1, arg2});
    }


    /**
     * Return one of "ltr" or "rtl" to indicate the script direction
     * for the charset that corresponds to this locale.
     * @param locale The user's locale.
     * @return String the bidi attribute.
     */
    public static String getBidiDir(Locale locale) {
        return isLeftToRight(locale) ? "ltr" : "rtl";
    }


    /**
     * Return the current ComponentOrientation for the passed Locale.
     * @param locale The user's locale.
     * @return boolean True if the text for the locale is left to right, false if
     *         the text is right to left.
     */
    public static boolean isLeftToRight(Locale locale) {
        // Uses the AWT orientation rules for the locale's language, so e.g. Arabic and Hebrew give
        // right to left.
        return ComponentOrientation.getOrientation(locale).isLeftToRight();
    }


    /**
     * URL-encodes the value with the given encoding.
     * @param value The value to encode.
     * @param encoding The encoding to use.
     * @return The encoded value, or the unchanged value if the encoding is unsupported.
     */
    public static String encode2(String value, String encoding) {
       try {
          // URLEncoder.encode throws on a null value, so callers must pass a non-null string.
          return URLEncoder.encode(value, encoding);
       }
       catch (UnsupportedEncodingException e) {
          log.error(JswTagUtility.class.getName(), "encode2", "error encoding", e);
       }
       return value;
    }

	public static String convertEncoding(String content, String inputEncoding, String outputEncoding) {
		
		// A blank input or output encoding returns the content unconverted.
		if (inputEncoding == null || inputEncoding.trim().length() <= 0) {
			return content;
		}
		
		if (outputEncoding == null || outputEncoding.trim().length() <= 0) {
			return content;
		}
		
		try {
			if (content != null) {
				// The string is re-encoded to bytes in the input encoding and decoded as the
				// output encoding, reinterpreting the bytes rather than translating characters.
				return new String(content.getBytes(inputEncoding), outputEncoding);
			}
			// A null content with both encodings given yields "", but null when either encoding is
			// blank.
			return "";
		} catch (UnsupportedEncodingException e) {			
			e.printStackTrace();
		}		
		return content;
	}

}
