package com.ibm.jsw.taglib;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Random;
import java.util.TreeMap;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Collects settings from its child page, padding and status tags during the body and writes the
 * whole notebook script and frameset in doEndTag, after all children have run.
 */
public class NotebookTag extends HandlerAttrSupport {
	/*
	**********************
	CONSTANTS
	**********************
	*/

	private static final String copyright = "Licensed Materials - Property of Northwind Labs\n\n5724-B88\n\n\u00a9 Copyright Northwind Labs Inc.  2001, 2002";
    public static final String jsVarBaseName = "jswNotebook";

	/*
	**********************
	MEMBERS
	**********************
	*/

	private String fieldLevel = "0";
	private String fieldPosition = null;
	private String fieldHeight = null;
	private String fieldPadding = null;
	private boolean fieldStickyPages = true;

	/**
	 * Keys are the index numbers as Integers, so pages are added in the order of their index.
	 */
	private TreeMap fieldPageTable = new TreeMap();

	private String fieldNotebookStatusName = "NotebookStatusFrame";
	private String fieldNotebookStatusHeight = null;
	private String fieldNotebookStatusSrc = null;

	private String fieldNotebookPaddingName = "NotebookPaddingFrame";
	private String fieldNotebookPaddingHeight = null;
	private String fieldNotebookPaddingSrc = null;
	private String fieldNotebookPaddingIsDisabled = "true";

	private String jswPath = null;
	private boolean showTabs = true;
	private String initSelectedPage = null;
	private String initSelectedPageIndex = null;
	/**
	 * Counter for pages without an explicit index; starts at 0.
	 */
	private int nextIndex = 0;

	// private hook to output stream
	JspWriter out = null;

	// temporary variable for debug mode
	private boolean debugMode = false;

	/*
	**********************
	METHODS
	**********************
	*/

	/**
	Prints data to the output.
	*/
	private void print(String data, boolean newLine) {
		// Write failures are swallowed, so a broken output stream produces truncated markup
		// without an exception.
		try {
			if(newLine) out.println(data);
			else out.print(data);
			// Debugging code
			if(debugMode) {
				System.out.println(data);
			}
		} catch(Exception e) {
		}
	}

	/**
	Prints data to the output.
	*/
	private void print(String data) {
		print(data, false);
	}

	/**
	Prints data to the output as a complete line.
	*/
	private void println(String data) {
		print(data, true);
	}

	/**
	 * Process the start tag.
	 */
	public int doStartTag() {
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Process the end tag.
	 */
	public int doEndTag() throws JspTagException {
		// Debugging
		Logger.traceEntry(this.pageContext.getServletContext(), this, "doEndTag");

		ObjectCache objectCache = JswTagUtility.getObjectCache(this.pageContext);

		// get hook to print writer
		out = pageContext.getOut();

		// Requires an IncludeTag stored under "jswIncludeTag"; without one, getPath throws a
		// NullPointerException.
		IncludeTag includeTag = (IncludeTag)pageContext.getAttribute("jswIncludeTag");
		jswPath = includeTag.getPath();

		/*
		Write out script tag
		*/

		println("<SCRIPT LANGUAGE=\"JAVASCRIPT\">");
		println("var jswGlobalNotebook = new jswNotebook(\"" + getLevel() + "\");\n");
		print("var ");
		print(getJsVarName());
		println("= jswGlobalNotebook;");
        // Runs between creating the script variable and setting its padding properties, so the
        // inherited code can refer to the notebook object.
        super.doPostConstructPreWriteHtml();
        println("jswGlobalNotebook.paddingFrameId = \"" + getNotebookPaddingName() + "\";\n");
        println("jswGlobalNotebook.paddingFrameIsDisabled = \"" + getNotebookPaddingIsDisabled() + "\";\n");

		/************************
		Initialize page contents
		************************/

		println("function initPages(retrycount) {\nif(jswGlobalNotebook.isInitPages) return; \ntry { jswGlobalNotebook.isInitPages = true;");

		TreeMap pageTbl = getPageTable();
		Enumeration pageTblEnum = Collections.enumeration(pageTbl.keySet());
		while(pageTblEnum.hasMoreElements()){
			println((String) pageTbl.get(pageTblEnum.nextElement()));
		}

		// Get the first page of the notebook.
		if (getInitSelectedPage() != null && getInitSelectedPageIndex() != null) {
			// This property is given highest priorty
			println("jswGlobalNotebook.setFirstPage(\"" + getInitSelectedPageIndex() + "\");");
		} else if (getStickyPages() == true) {
			// Sticky pages property must be turned on
			Object objFirstPage = objectCache.getAttribute("jsw_internal_" + getJsVarName() + "_firstPage");
			if (objFirstPage != null) {
				// The object cache remembers the first page, so set it
				println("jswGlobalNotebook.setFirstPage(\"" + (String)objFirstPage + "\");");
			}
		}

		// Select the initial page after a short delay.
		// This is the entrypoint where the first page is actually called up on display.
		println("setTimeout(\"jswGlobalNotebook.selectInitPage('\" + jswGlobalNotebook.firstPage + \"')\", 100);");

		/*
		On error, retry the page initialization up to 10 times.
		*/

		println("}catch(e) {\nif(retrycount==null) retrycount=0;\nif(retrycount++<10) {\njswGlobalNotebook.isInitPages=false;\nsetTimeout('initPages('+retrycount+')',250);\n}}}\n</SCRIPT>");

		/*
		Write out frameset
		*/
		String rowsStr = null;
		if(getNotebookStatusSrc() != null) {
			// Row order must match frame order below: padding, tabs, optional status, then the
			// page frame taking the rest.
			rowsStr = "" + getNotebookPaddingHeight() + ", " + getHeight() + ", " + getNotebookStatusHeight() + ",*";
		} else {
			rowsStr = "" + getNotebookPaddingHeight() + ", " + getHeight() + ",*";
		}

		println("<FRAMESET CLASS=\"jswNbFrameset_" + getLevel() + "\" BORDER=0 FRAMEBORDER=0 FRAMESPACING=0 ROWS=\"" + rowsStr + "\">");

		println("<FRAME NORESIZE=\"NORESIZE\" SCROLLING=\"NO\" ID=\"" + getNotebookPaddingName() + "\" NAME=\"" + getNotebookPaddingName() + "\" SRC=\"" + getNotebookPaddingSrc() + "\">");

		print("<FRAME NORESIZE=\"NORESIZE\" SCROLLING=\"NO\" ID=\"NotebookTabFrame\" NAME=\"NotebookTabFrame\" SRC=\"" + jswPath + "jswNotebookTabs.jsp?level=" + getLevel() + "\"");

		if (showTabs == false) {
			print(" style=\"visibility:hidden\"");
		}

		println(">");

		if(getNotebookStatusSrc() != null)
			println("<FRAME NORESIZE=\"NORESIZE\" SCROLLING=\"NO\" ID=\"" + getNotebookStatusName() + "\" NAME=\"" + getNotebookStatusName() + "\" SRC=\"" + getNotebookStatusSrc() + "\">");

		// Create a new randomizer object for picking a random number
		Random randomizer = new Random();
		// Get an absolute number
		long number = Math.abs(randomizer.nextLong());
		// Write out the final frame element
		println("<FRAME CLASS=\"jswNbPageFrame_" + getLevel() + "\" NORESIZE=\"NORESIZE\" SCROLLING=\"NO\" NAME=\"NotebookPageFrame\" SRC=\"" + jswPath + "jswNotebookPages.jsp?level=" + getLevel() + "&swizzle=" + number + "\">");
		print("<NOFRAMES><BODY><P>");

		print(getString("globalFramesRequired"));

		println("</P></BODY></NOFRAMES></FRAMESET>");

		/*
		Make the tabs frame disabled if there are no tabs to be displayed.
		*/

		if (showTabs == false) {
			// Written after the closing FRAMESET tag, in a script element of its own.
			println("<SCRIPT>document.getElementById(\"NotebookTabFrame\").disabled = true;</SCRIPT>");
		}

		// Release the writer of this tag
		out = null;
		// The pages add themselves, and count their indexes, again on the tag's next use.
		fieldPageTable.clear();
		nextIndex = 0;
		initSelectedPageIndex = null;

		// Debugging
		Logger.traceExit(this.pageContext.getServletContext(), this, "doEndTag");

		return EVAL_PAGE;
	}

	/*
	**********************
	PROPERTIES
	**********************
	*/

	public String getPosition() {
		return fieldPosition;
	}

	public void setPosition(String position) {
		fieldPosition = position;
	}

	/**
	 * Falls back to the "nbDefaultPaddingHeight" resource and caches it in the field.
	 */
	public String getPadding() {
		if(fieldPadding == null) {
			fieldPadding = getString("nbDefaultPaddingHeight");
		}
		return fieldPadding;
	}

	public void setPadding(String padding) {
		fieldPadding = padding;
	}

	public String getLevel() {
		return fieldLevel;
	}

	public void setLevel(String level) {
		fieldLevel = level;
	}

	public TreeMap getPageTable() {
		return fieldPageTable;
	}

	public String getHeight() {
		// Hidden tabs force a zero-height tab row, whatever height was set.
		if(showTabs == false) return "0";
		if(fieldHeight == null) {
			fieldHeight = getString("nbDefaultTabHeight");
		}
		return fieldHeight;
	}

	public void setHeight(String height) {
		fieldHeight = height;
	}

	public boolean getStickyPages() {
		return fieldStickyPages;
	}

	public void setStickyPages(boolean stickyPages) {
		fieldStickyPages = stickyPages;
	}

	public String getNotebookStatusName() {
		return fieldNotebookStatusName;
	}

	public void setNotebookStatusName(String notebookStatusName) {
		fieldNotebookStatusName = notebookStatusName;
	}

	public String getNotebookStatusHeight() {
		if(fieldNotebookStatusHeight == null) {
			fieldNotebookStatusHeight = getString("nbDefaultStatusHeight");
		}
		return fieldNotebookStatusHeight;
	}

	public void setNotebookStatusHeight(String notebookStatusHeight) {
		fieldNotebookStatusHeight = notebookStatusHeight;
	}

	public String getNotebookStatusSrc() {
		return fieldNotebookStatusSrc;
	}

	public void setNotebookStatusSrc(String notebookStatusSrc) {
		fieldNotebookStatusSrc = notebookStatusSrc;
	}

	public String getNotebookPaddingName() {
		return fieldNotebookPaddingName;
	}

	public void setNotebookPaddingName(String notebookPaddingName) {
		fieldNotebookPaddingName = notebookPaddingName;
	}

	/**
	 * Unlike the other defaults, this one is not cached: null falls back to getPadding on each
	 * call.
	 */
	public String getNotebookPaddingHeight() {
		if(fieldNotebookPaddingHeight == null) {
			return getPadding();
		}
		return fieldNotebookPaddingHeight;
	}

	public void setNotebookPaddingHeight(String notebookPaddingHeight) {
		fieldNotebookPaddingHeight = notebookPaddingHeight;
	}

	public String getNotebookPaddingSrc() {
		if(fieldNotebookPaddingSrc == null) {
			// Built from jswPath, which is set only in doEndTag; called earlier it starts with
			// "null".
			return jswPath + "jswNotebookPadding.jsp?bodyclass=jswNbBody_" + getLevel();
		}
		return fieldNotebookPaddingSrc;
	}

	public void setNotebookPaddingSrc(String notebookPaddingSrc) {
		fieldNotebookPaddingSrc = notebookPaddingSrc;
	}

	public String getNotebookPaddingIsDisabled() {
		return fieldNotebookPaddingIsDisabled;
	}

	public void setNotebookPaddingIsDisabled(String notebookPaddingIsDisabled) {
		fieldNotebookPaddingIsDisabled = notebookPaddingIsDisabled;
	}

	public boolean getShowTabs() {
		return showTabs;
	}

	public void setShowTabs(boolean showTabs) {
		this.showTabs = showTabs;
	}

	public int getNextIndex() {
		return nextIndex;
	}

	/**
	 * Returns the current value, then advances it: 0, then 1 on the next call.
	 */
	public int getNextIndexPlusPlus() {
		return nextIndex++;
	}

	public void setNextIndex(int index) {
		nextIndex = index;
	}

	public String getInitSelectedPage() {
		return this.initSelectedPage;
	}

	public void setInitSelectedPage(String initSelectedPage) {
		this.initSelectedPage = initSelectedPage;
	}

	public void setInitSelectedPageIndex(String initSelectedPageIndex) {
		this.initSelectedPageIndex = initSelectedPageIndex;
	}

	public String getInitSelectedPageIndex() {
		return this.initSelectedPageIndex;
	}
}
