/*
 * Registers one notebook page with its direct parent NotebookTag as a line of JavaScript.
 * doStartTag picks the page index, either from the attribute or from the parent's running counter.
 * It rejects non-numeric or duplicate indexes, then stores an addPage call in the parent's page
 * table under that Integer index. The parent writes these entries in key order. If this page's id
 * matches the parent's initially selected page, its index is recorded there.
 */
package com.ibm.jsw.taglib;

import javax.servlet.jsp.JspTagException;

public class NotebookPageTag extends JswTagSupport {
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
	private String fieldLabel = null;
	private String fieldIndex = null;
	private String fieldSrc = null;
	private String fieldRefreshOnSelect = null;
	private String fieldAlign = null;
	private String fieldTooltip = null;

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
		NotebookTag parentNotebook = (NotebookTag) getParent();
		// getParent returns only the immediately enclosing tag, so this page must sit directly
		// inside the notebook.
		if (parentNotebook == null) {
			throw new JspTagException(getString("globalParentTagNotfound", "NotebookPageTag"));
		}

		/*
		Error checking
		*/

		// read the index value and ensure this number is unique within the page set.
		Integer tableKey = null;
		String index = null;
		String pageData = null;
		try {
			// Parse failures from either parsing step land in the catch, and the message shows the
			// raw attribute. For example, index "abc" reports "abc".
			index = getIndex(parentNotebook); // will increment parent next index if necessary
			tableKey = Integer.valueOf(index);
		} catch(Exception e) {
			throw new JspTagException(getString("globalInvalidIndexNumber", getIndex()));
		}
		try {
			pageData = (String) parentNotebook.getPageTable().get(tableKey);
		} catch(Exception e) {}
		// An existing entry means the key is taken. For example, an unindexed page gets 0, and a
		// later page with index="0" is rejected.
		if(pageData != null) {
			throw new JspTagException(getString("globalDuplicateIndexNumber", index));
		}

		// Get the tooltip value for the page
		String tooltipValue = getTooltip();
		if (tooltipValue != null) {
			// Only a present tooltip is quoted, so a missing one becomes a bare JavaScript null.
			// Other values are always quoted, so a missing label becomes the text "null".
			tooltipValue = "\"" + tooltipValue + "\"";
		}

		// For example, id p1, label Home, src a.jsp, index 0, no align, no tooltip and refresh
		// true give addPage("p1","Home","a.jsp","0","null",null,true). Refresh is written
		// unquoted.
		parentNotebook.getPageTable().put(tableKey, "jswGlobalNotebook.addPage(\"" + getId() + "\",\"" + getLabel() + "\",\"" + getSrc() + "\",\"" + index + "\",\"" + getAlign() + "\"," + tooltipValue  + "," + getRefreshOnSelect() + ");");

		if ((parentNotebook.getInitSelectedPage() != null) && (parentNotebook.getInitSelectedPage().equals(this.getId()) == true)) {
			parentNotebook.setInitSelectedPageIndex(index);
		}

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

	public void setLabel(String label) {
		fieldLabel = label;
	}

	public String getLabel() {
		return fieldLabel;
	}

	public void setIndex(String index) {
		fieldIndex = index;
	}

	/**
	 * With no attribute, the parent's counter is returned and then incremented. An explicit index
	 * instead sets the counter past itself: index "5" sets it to 6, so the next unindexed page
	 * gets 6.
	 */
	public String getIndex(NotebookTag notebook) {
		if(fieldIndex == null) {
			return Integer.toString(notebook.getNextIndexPlusPlus());
		} else { 
			// set next index. not required, but adviseable
			notebook.setNextIndex(Integer.parseInt(fieldIndex) + 1);
			return fieldIndex;
		}
	}

	public String getIndex() {
		return fieldIndex;
	}

	public void setSrc(String src) {
		// The source is passed through getRelativeSrc when the attribute is set, not when it is
		// read.
		fieldSrc = getRelativeSrc(src);
	}

	public String getSrc() {
		return fieldSrc;
	}

	public void setRefreshOnSelect(String refreshOnSelect) {
		fieldRefreshOnSelect = refreshOnSelect;
	}

	public String getRefreshOnSelect() {
		return fieldRefreshOnSelect;
	}

	public void setAlign(String align) {
		fieldAlign = align;
	}

	public String getAlign() {
		return fieldAlign;
	}

    public void setTooltip(String tooltip) {
        this.fieldTooltip = tooltip;
    }

	public String getTooltip() {
		return fieldTooltip;
	}
}
