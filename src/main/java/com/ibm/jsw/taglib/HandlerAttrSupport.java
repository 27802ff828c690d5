package com.ibm.jsw.taglib;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Superclass for all tags extending the Handler class and want additional attributes from IdAttrSupport
 *
 * @abstract 
 * @canextend 
 * @ant.required 
 * 
 */

public abstract class HandlerAttrSupport extends IdAttrSupport
{
	static private final String copyright =
		"Licensed Materials - Property of IBM\n\n" + 
		"5724-B88\n\n" + 
		"© Copyright IBM Corp.  2001, 2002";


  /** instance variables **/
  private String handler = "";
  private String eventType = "";

  /**
   * Set the ID to FK of the current handler.
   *
   * @param handler ID to FK of the current handler
   */
  public void setHandler(String handler) {
    this.handler = handler;
  }

  /**
   * Get ID to FK of the current handler.
   *
   * @return handler ID value to FK of the current handler
   */
  public String getHandler() {
    return handler;
  }

  /**
   * Set the event type handler was created for.
   *
   * @param eventType event type handler was created for
   */
  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  /**
   * Get the event type handler was created for.
   *
   * @return eventType event type handler was created for
   */
  public String getEventType() {
    return eventType;
  }

  /**
   * Write Javascript variable methods and propeties to HTML stream from
   * the IdAttrSupport ancestor class and handler pointers.
   *
   */
  protected void doPostConstructPreWriteHtml() throws JspTagException {
    // Same output as the body-tag variant, except that tokens are trimmed, so "a, b" finds
    // "jswHandlera" and "jswHandlerb".
    super.doPostConstructPreWriteHtml();
    try {
      JspWriter out = pageContext.getOut();
      // An empty handler string yields no tokens and no addHandler calls.
      StringTokenizer st = new StringTokenizer(handler,",");
      while (st.hasMoreTokens()) {
        out.print(getJsVarName());
        out.print(".addHandler(");
        out.print(getJsVarName());
        out.print(".findHandler(\"");
        out.print(HandlerTag.jsVarBaseName);
        out.print(st.nextToken().trim());
        out.println("\"));");
      }

      out.print(getJsVarName());
      out.print(".setEventType(\"");
      out.print(eventType);
      out.println("\");");
    } catch(IOException e2) {
      throw new JspTagException("Jsp tag error writing to response stream.");
    }
  }
}
