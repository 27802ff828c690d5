/*
 * Passes this tag's attributes to the nearest enclosing NotebookTag, which uses them when it
 * writes its padding frame. doStartTag searches up the tag tree, fails if no notebook encloses it,
 * then hands over name, height, source and disabled flag before the body is evaluated.
 */
package com.ibm.jsw.taglib;

import javax.servlet.jsp.JspTagException;

public class NotebookPaddingTag extends JswTagSupport {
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
	/**
	 * Defaults to "true", and doStartTag always passes it on, so leaving the attribute out still
	 * sets the parent's flag to "true".
	 */
	private String fieldIsDisabled = "true";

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
			throw new JspTagException(getString("globalParentTagNotfound", "NotebookPaddingTag"));
		}

		// Only a non-null id replaces the parent's default frame name. Height and source are
		// passed even when null, and the parent's getters then fall back to their defaults.
		if(this.getId() != null) parentNotebook.setNotebookPaddingName(this.getId());
		parentNotebook.setNotebookPaddingHeight(this.getHeight());
		parentNotebook.setNotebookPaddingSrc(this.getSrc());
		parentNotebook.setNotebookPaddingIsDisabled(this.getIsDisabled());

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

	public String getIsDisabled() {
		return fieldIsDisabled;
	}

	public void setIsDisabled(String isDisabled) {
		fieldIsDisabled = isDisabled;
	}
}
