package com.ibm.jsw.taglib;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Superclass for all tags extending the Handler class and want additional attributes from IdAttrBodyTagSupport
 *
 * @abstract
 * @package
 * @canextend
 * @ant.required
 */

public abstract class HandlerAttrBodyTagSupport extends IdAttrBodyTagSupport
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
   *
   * @jsp.attribute required="false" type="java.lang.String" rtexprvalue="false"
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
   *
   * @jsp.attribute required="false" type="java.lang.String" rtexprvalue="false"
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
   * the IdAttrBodyTagSupport ancestor class and handler pointers.
   *
   */
  protected void doPostConstructPreWriteHtml() throws JspTagException {
    // The base call comes first so setVarName is emitted before handlers are attached.
    Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
    super.doPostConstructPreWriteHtml();
    try {
      JspWriter out = pageContext.getOut();
      // handler is a comma-separated list of ids; each becomes a findHandler lookup on
      // "jswHandler" plus the id. Tokens are trimmed, so "a, b" looks up "jswHandlera" and "jswHandlerb".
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

      // Always emitted, even when eventType is empty.
      out.print(getJsVarName());
      out.print(".setEventType(\"");
      out.print(eventType);
      out.println("\");");
    } catch(IOException e2) {
      throw new JspTagException("Jsp tag error writing to response stream.");
    }
    Logger.traceExit(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
  }
}
