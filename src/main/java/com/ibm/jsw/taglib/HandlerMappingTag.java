package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Tag to associate an event type with a handler action
 */

public class HandlerMappingTag extends BodyTagSupport {
  static private final String copyright =
    "Licensed Materials - Property of IBM\n\n" + 
    "5724-B88\n\n" + 
    "© Copyright IBM Corp.  2001, 2002";


  /** event ID attribute **/
  private String event = null;

  /** event type attribute **/
  private String eventType = "";

  /** function in associated handler to run for maping **/
  private String action = "";

  /** comma delimited list of arguments to be used with the
   * action mapping.  Arguments items can reference standard
   * objects such as event, target, or 'this'.  Enclosing
   * the argument items with brackets ( [ and ] ) delimit
   * the string value.  The entire argument list can also be
   * enclosed with brackets. Note: do not enclose if you want
   * to pass null. ***/
  private String args = "";

  /**
   * Sets the event ID.
   *
   * @param event event ID
   */
  public void setEvent(String event) {
    this.event = event;
  }

  /**
   * Gets the event ID.
   *
   * @return event event ID
   */
  public String getEvent() {
    return event;
  }

  /**
   * Sets the event type.
   *
   * @param eventType event type
   */
  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  /**
   * Gets the event type.
   *
   * @return eventType event type
   */
  public String getEventType() {
    return eventType;
  }

  /**
   * Sets the handler action to run for maping.
   *
   * @param action handler action to run for maping
   */
  public void setAction(String action) {
    this.action = action;
  }

  /**
   * Gets the the handler action to run for maping
   *
   * @return action handler action to run for maping
   */
  public String getAction() {
    return action;
  }

  /**
   * Sets the action arguments.
   *
   * @param args comma delimited list of arguments to be used
   * with the action mapping.  Arguments items can reference 
   * standard objects such as event, target, or 'this'.  
   * Enclosing the argument items with brackets ( [ and ] ) 
   * delimit the string value.  The entire argument list can 
   * also be enclosed with brackets. Note: do not enclose 
   * if you want to pass null.
   */
  public void setArgs(String args) {
    this.args = args;
  }

  /**
   * Gets the action arguments
   *
   * @return args comma delimited list of arguments to be used
   * with the action mapping.  Arguments items can reference 
   * standard objects such as event, target, or 'this'.  
   * Enclosing the argument items with brackets ( [ and ] ) 
   * delimit the string value.  The entire argument list can 
   * also be enclosed with brackets. Note: do not enclose 
   * if you want to pass null.
   */
  public String getArgs() {
    return args;
  }

  /**
   * Return EVAL_BODY_TAG.
   *
   * @return EVAL_BODY_TAG
   */
  public int doStartTag() {
    // The body is buffered so doEndTag can emit it as the mapping's JavaScript function.
    return EVAL_BODY_TAG;
  }

  /**
   * Write out code to Javascript for associated handler object.
   *
   * @return EVAL_PAGE
   */
  public int doEndTag() throws JspTagException {
    // Appends one jswMapping to the arrays that the parent HandlerTag declared in its doStartTag,
    // so it must run inside that handler's script block.
    Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");
    try {
      JspWriter out = pageContext.getOut();

      HandlerTag parent =
        (HandlerTag)findAncestorWithClass(this, HandlerTag.class);
      if (parent == null) {
        throw new JspTagException("Parent handler tag not found.");
      }

      // A non-empty event type on the parent handler replaces this mapping's own eventType.
      if ((parent.getEventType().length() > 0)) {
        setEventType(parent.getEventType());
      }

      out.print("jswMappings");
      out.print(parent.getId());
      out.print("[jswMappingsCount");
      out.print(parent.getId());
      // The mapping goes in at the current count index; for example, with count at 2 it becomes
      // jswMappingsX[2], and the count is bumped to 3 below.
      out.print("] = new jswMapping(\"");
      out.print(event);
      out.print("\", \"");
      out.print(eventType);
      out.print("\", \"");
      out.print(action);
      out.print("\",\"");
      out.print(args);
      out.println("\");");

      // A body of only whitespace attaches no jsAction.
      if (bodyContent != null && bodyContent.getString().trim().length() > 0) {
        out.print("jswMappings");
        out.print(parent.getId());
        out.print("[jswMappingsCount");
        out.print(parent.getId());
        out.println("].jsAction = function jsActionMethod(event) {");
        out.println(bodyContent.getString().trim());
        out.println("};");
      }
      // The increment must come after jsAction is set, which indexes the same slot.
      out.print("jswMappingsCount");
      out.print(parent.getId());
      out.println("++;");
    } catch(IOException e2) {
      throw new JspTagException("Jsp tag error writing to response stream.");
    }
    Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
    return EVAL_PAGE;
  }
}
