package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Superclass for all tags needing to generate JavaScript variables names.
 * Supports JavaScript variables named like <jsVarBaseName><id>.
 *
 * @abstract
 * @canextend
 * @ant.required
 */

public abstract class IdAttrBodyTagSupport extends JswBodyTagSupport
{
  	static private final String copyright =
		"Licensed Materials - Property of IBM\n\n" + 
		"5724-B88\n\n" + 
		"© Copyright IBM Corp.  2001, 2002";


  /** identifier **/
  private String id = null;

  /**
   * Set the ID identifier for the tag.
   *
   * @param id attribute
   *
   * @jsp.attribute required="false" type="java.lang.String" rtexprvalue="false"
   * description="ID identifier of current tag used to link JavaScript variables"
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * Get the tag ID identifier.
   *
   * @return String ID identifier for this tag
   */
  public String getId() {
    return id;
  }

  /**
   * Create JavaScript variable name by appending the ID
   * to the jsVarBaseName static variable.  The "jsVarBaseName"
   * static variable must be defined in the class extending 
   * this class.  If it is not and an attempt is made to
   * call this method, then an error is thrown.
   * 
   * @return name of JavaScript variable
   */
  protected String getJsVarName() {
    try {
      // Reads the public static jsVarBaseName of the runtime class through reflection, so each
      // subclass supplies its own prefix; for example, "jswForm" plus id "f1" gives "jswFormf1". A
      // null id also falls into the catch.
      return ((String)(this.getClass().getField("jsVarBaseName").get(null))).concat(getId());
    } catch (Exception e) {
      // A missing field surfaces as an Error, not a JspTagException.
      throw new Error("Classes that extend IdAttrBodyTagSupport should define: static public String jsVarBaseName = \"aVarName\"");
    }
  }

  /**
   * Writes the JavaScript variable name and its JavaScript set method.
   *
   * @throws JspTagException
   */
  protected void doPostConstructPreWriteHtml() throws JspTagException {
    Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
    try {
      JspWriter out = pageContext.getOut();
      // Tells the client object its own global variable name.
      out.print(getJsVarName());
      out.print(".setVarName(\"");
      out.print(getJsVarName());
      out.println("\");");
    } catch(IOException e2) {
      throw new JspTagException("Jsp tag error writing to response stream.");
    }
    Logger.traceExit(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
  }
}
