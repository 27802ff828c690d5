package com.ibm.jsw.taglib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Tag for generating a JavaScript drawer container.  Use to contain two taglibs together.  
 * <p>
 * Implemented attributes:<br>
 * <ul>
 *  <li>canHaveMultipleOpen - Set to true to allow multiple drawers to be open at once
 * </ul>
 * <p>
 * The method getDrawerIsOpen has been exposed in the DrawerContainer tag in order to support error file roundtrips.  If at the error page it is detected that the user came from this drawer container tag, we can detect which
   drawers were opened.  Then we can then call  doc.setFormAttribute to set the attribute name jsw_internal_jsvarName_openDrawers" where
 * jsvarName is the js variable name of the drawerContainer tag.  During processing of the doc.end, after our client side binding code
 * calls doc.getFormNVPs  it will then check for this attribute.  If it is found, it will remove it, and pass along to the jspBinding
 * code a comma delimited list of which drawers are open.  The JSP developer will then be able to read this list out and know which
 * drawers were open.
 * 
 * @ibm-no-doc
 */
/*
 * Implementation notes
 * --------------------
 * #start-tag= <jsw:drawerContainer
 *	            id=
 *  	        canHaveMultipleOpen= >
 */
public class DrawerContainerTag extends HandlerAttrSupport {
	/**
	 * jswDrawerContainer is used to generate unique JavaScript variable names
	 * on the JSP page.
	 */
	public static String jsVarBaseName = "jswDrawerContainer";

	/**
	 * Stores the canHaveMultipleOpen attribute of the tag.  If true, this tag will allow multiple drawers to be open at once.
	 */
	private boolean canHaveMultipleOpen = true;

	/**
	 * True when a list of open drawer ids was saved for this container.
	 */
	private boolean isSticky = false;

	/**
	 * Ids of the drawers saved as open.
	 */
	private ArrayList list = new ArrayList();

	/**
	 * Gets the canHaveMultipleOpen attribute of the tag.  If true, this tag will allow multiple drawers to be open at once.
	 * @return the canHaveMultipleOpen
	 */
	public boolean getCanHaveMultipleOpen() {
		return canHaveMultipleOpen;
	}

	/**
	 * Sets the canHaveMultipleOpen attribute of the tag.  If true, this tag will allow multiple drawers to be open at once.
	 * @param canHaveMultipleOpenIn the value to set
	 */
	public void setCanHaveMultipleOpen(boolean canHaveMultipleOpenIn) {
		canHaveMultipleOpen = canHaveMultipleOpenIn;
	}

	public boolean getIsSticky() {
		return isSticky;
	}

	/**
	 * Exact string match against the ids saved in doStartTag, after trimming; false whenever
	 * nothing was saved.
	 */
	public boolean getDrawerIsOpen(String sDrawerId) {
		if (list.indexOf(sDrawerId) >= 0)
			return true;
		else
			return false;
	}

	/**
	 * initializes the tag before starting to output the drawer container tag html,
	 * this function is called by the container
	 * @return flag indicating whether the container is to process the contained elements
	 */
	public int doStartTag() throws JspException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			// Nothing saved for an earlier use of this tag carries over.
			isSticky = false;
			list.clear();

			// The open-drawer list is stored under a key built from this container's JavaScript
			// variable name, so it only applies when that name is the same on the page being
			// rendered again.
			String savedIds = (String) JswTagUtility.getObjectCache(pageContext).getAttribute(
					"jsw_internal_" + getJsVarName() + "_openDrawers");
			if (savedIds != null) {
				// Any saved value, even an empty one, makes the container sticky, and then drawers
				// ignore their own isOpen setting.
				isSticky = true;
				StringTokenizer st = new StringTokenizer(savedIds, ",");
				while (st.hasMoreTokens()) {
					// Tokens are trimmed, so "a, b" yields the ids "a" and "b". Empty tokens are
					// skipped by StringTokenizer.
					list.add(st.nextToken().trim());
				}
			}

			JspWriter out = pageContext.getOut();

			out.println("<SCRIPT>");
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswDrawerContainer(\"");
			out.print(this.getId());
			out.print("\", ");
			out.print(getCanHaveMultipleOpen());
			out.println(");");
			super.doPostConstructPreWriteHtml();
			out.println("</SCRIPT>");
		} catch (IOException ex) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
		// The body is evaluated so nested drawer tags can find this container and add themselves
		// before writeHtml runs in doEndTag.
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * called after outputting of drawer container tag html completes,
	 * this function is called by the container
	 * @return flag indicating whether the container is to skip the rest of the JSP page
	 */
	public int doEndTag() {
		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");

		JspWriter out = pageContext.getOut();

		// Write failures are swallowed here, so a broken stream at the end tag does not stop the
		// rest of the page.
		try {
			out.println("<SCRIPT>");
			out.print(getJsVarName());
			out.println(".writeHtml();");
			out.println("</SCRIPT>");
		} catch (Exception ex) {
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
		return EVAL_PAGE;
	}
}
