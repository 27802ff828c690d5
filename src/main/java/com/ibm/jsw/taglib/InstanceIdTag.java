package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

/**
 * Writes the page instance id, or the instance id parameter.
 */
public class InstanceIdTag extends JswTagSupport {
  private static final String copyright =
    "Licensed Materials - Property of Sample Vendor\n\n" +
    "5724-B88\n\n" +
    "\u00a9 Copyright Sample Vendor  2001, 2002";

  /**
   * Set once any getParam attribute is given. The value itself is ignored, so even "false" turns
   * it on.
   */
  boolean fGenerateParameter = false;

  public InstanceIdTag() {}
  
  public void setGetParam(String value) {
    fGenerateParameter = true;
  }
  
  /**
   * Grab the Jsw tag utility variable and write out the instance identifier.
   *  
   * @return  <code>SKIP_BODY</code> always.
   * @throws  JspTagException         Thrown if writing to the response stream fails.
   */
  public int doStartTag() throws JspTagException {
    Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");
    try {
      // Ensure page has instance id
      JswTagUtility.getInstance(pageContext);
    
      // Print the instance identifier.
      JspWriter out = pageContext.getOut();
      // Writes either the instance id as a parameter or the bare id taken from the page.
      if (fGenerateParameter) {
        out.print(JswTagUtility.getInstanceIdParameter(pageContext));
      } else {
        out.print(JswTagUtility.getInstanceIdFromPage(pageContext));
      }
    } catch(IOException e) {
      throw new JspTagException("Jsp tag error writing to response stream.");
    }
    Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");

    return SKIP_BODY;
  }

  /**
   * Simply return EVAL_PAGE indicating end tag evaluation should continue for this page.
   */
  public int doEndTag() {
    return EVAL_PAGE;
  }
  
  public static String getInstanceId(PageContext pageContext) {
    // Requires a jswIncludeTag attribute in page scope. If it is absent, tag is null and the next
    // line throws NullPointerException.
    IncludeTag tag = (IncludeTag) pageContext.getAttribute("jswIncludeTag");
    return tag.getInstanceId();
  }
}
