/*
 * Passes this tag's id, height and source to the nearest enclosing NotebookTag, which adds a
 * status frame row only when the source is non-null. A missing notebook ancestor fails with
 * JspTagException before anything is set.
 */
package com.ibm.jsw.taglib;

import javax.servlet.jsp.JspTagException;

public class NotebookStatusTag extends JswTagSupport {
	/*
	**********************
	CONSTANTS
	**********************
	*/

	private static final String copyright = "Licensed Materials - Property of Northwind Labs\n\n5724-B88\n\n\u00a9 Copyright Northwind Labs Inc.  2001, 2002";

	/*
	**********************
	MEMBERS
	**********************
	*/

	private String fieldId = null;
	private String fieldSrc = null;
	private String fieldHeight = null;

	/*
	**********************
	METHODS
	**********************
	*/

	/**
	 * Process the start tag.
	 */
	public int doStartTag() throws JspTagException {
		// Debugging
		Logger.traceEntry(this.pageContext.getServletContext(), this, "doStartTag");

		// get hook to parent tag
		NotebookTag parentNotebook = (NotebookTag) findAncestorWithClass(this, NotebookTag.class);
		if (parentNotebook == null) {
			throw new JspTagException(getString("globalParentTagNotfound","NotebookStatusTag"));
		}

		// A null id keeps the parent's default status frame name. A null height makes the parent
		// fall back to its default status height.
		if(this.getId() != null) parentNotebook.setNotebookStatusName(this.getId());
		parentNotebook.setNotebookStatusHeight(this.getHeight());
		parentNotebook.setNotebookStatusSrc(this.getSrc());

		// Debugging
		Logger.traceExit(this.pageContext.getServletContext(), this, "doStartTag");

		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Process the end tag.
	 */
	public int doEndTag() {
		return EVAL_PAGE;
	}

	/*
	**********************
	PROPERTIES
	**********************
	*/

	public void setId(String id) {
		fieldId = id;
	}

	public String getId() {
		return fieldId;
	}

	public void setSrc(String src) {
		fieldSrc = src;
	}

	public String getSrc() {
		return fieldSrc;
	}

	public void setHeight(String height) {
		fieldHeight = height;
	}

	public String getHeight() {
		return fieldHeight;
	}
}
