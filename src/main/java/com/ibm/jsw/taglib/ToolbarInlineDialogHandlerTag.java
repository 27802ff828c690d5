/*
 * Sets up a client-side inline dialog handler. doPostConstructPreWriteHtml first runs the
 * superclass step. It then checks that the page's object cache holds, under the modelHandler name,
 * an object that implements ModelHandler, and keeps that object. Finally it writes four JavaScript
 * setter calls on the handler's script variable. The class also supplies one predefined event
 * mapping, the inline dialog tag's base variable name as its target and jswInlineDialogHandler as
 * its script class.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class ToolbarInlineDialogHandlerTag extends HandlerTag {

	/** The copyright message */
	private final static String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00A9 Copyright Example Corp.  2001, 2002";

	/**
	 * This is the object cache key for the model handler, and it is also written unchanged into
	 * the script.
	 */
	private String modelHandler = null;

	// TargetNotebook defines the object that will be switched to edit
	// the selected row.
	private String targetNotebook = "";

	// TargetNotebookWin defines the name of the HTML frame
	// containing the target.
	private String targetNotebookWin = "";

	// TargetNotebookPage defines the URL for the HTML frame container to target.
	private String targetNotebookPage = "";

	/**
	 * Only doPostConstructPreWriteHtml assigns this, after the type check, so it stays null until
	 * that method has run.
	 */
	private ModelHandler theModelHandler = null;

	public void setModelHandler(String newModelHandler) {
		modelHandler = newModelHandler;
	}

	public String getModelHandler() {
		return modelHandler;
	}

	public void setTargetNotebook(String newTargetNotebook) {
		targetNotebook = newTargetNotebook;
	}

	public String getTargetNotebook() {
		return targetNotebook;
	}

	public void setTargetNotebookWin(String newTargetNotebookWin) {
		targetNotebookWin = newTargetNotebookWin;
	}

	public String getTargetNotebookWin() {
		return targetNotebookWin;
	}

	public void setTargetNotebookPage(String newTargetNotebookPage) {
		targetNotebookPage = newTargetNotebookPage;
	}

	public String getTargetNotebookPage() {
		return targetNotebookPage;
	}

	@Override
	protected void doPostConstructPreWriteHtml() throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");

		try {
			// If this step fails, the method stops before any check or output below.
			super.doPostConstructPreWriteHtml();

			ObjectCache objectCache = JswTagUtility.getObjectCache(pageContext);

			// Ensure there is a ModelHandler object in session.
			if (objectCache.getAttribute(modelHandler) == null)
				throw new JspTagException(modelHandler + " modelHandler attribute not found in session.");

			// Ensure the ModelHandler object implements the ModelHandler interface.
			else if (!(objectCache.getAttribute(modelHandler) instanceof ModelHandler))
				throw new JspTagException(
				    "modelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");

			// The two checks above make this cast succeed, provided the cache still holds the same
			// object under this name.
			theModelHandler = (ModelHandler) objectCache.getAttribute(modelHandler);

			JspWriter out = pageContext.getOut();

			// The notebook values default to empty strings, so any that are unset are written as
			// empty quoted strings.
			out.print(getJsVarName());
			out.print(".setModelHandler(\"");
			out.print(modelHandler);
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setTargetNotebook(\"");
			out.print(targetNotebook);
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setTargetNotebookWin(\"");
			out.print(targetNotebookWin);
			out.println("\");");
			out.print(getJsVarName());
			out.print(".setTargetNotebookPage(\"");
			out.print(targetNotebookPage);
			out.println("\");");
		} catch (IOException ioe) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doPostConstructPreWriteHtml");
	}

	@Override
	public HandlerMappingTag[] getPredefinedMappings() {
		// A new array is built on every call. Its one mapping sends onButtonClick, with event type
		// add, to the doAdd action.
		HandlerMappingTag[] handlers = new HandlerMappingTag[1];

		handlers[0] = new HandlerMappingTag();
		handlers[0].setEvent("onButtonClick");
		handlers[0].setEventType("add");
		handlers[0].setAction("doAdd");

		return handlers;
	}

	@Override
	public String getJsTargetVarBaseName() {
		return InlineDialogTag.jsVarBaseName;
	}

	@Override
	public String getJsHandlerClassName() {
		return "jswInlineDialogHandler";
	}
}
