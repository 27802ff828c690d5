package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Tag for generating the JavaScript class for a dialog popup.
 * Use this tag to define a dialog.
 * 
 * <p>
 * Implemented attributes:<br>
 * <ul>
 *  <li>scriptEmbedded - When set to true, the script tags are presumed to be already present
 *      in the HTML page and this tag does not add them. Otherwise (the default) this tag
 *      adds the script tags.
 *  <li>src - the full or relative pathname to the source page. If the path is not on the 
 *      same server as the jsw tag handler, it is assumed to be a full path name. This is a required attribute.
 *  <li>modelHandler - the name of an object implementing the com.ibm.jsw.taglib.ModelHandler interface. This
 *      is a required attribute.
 *  <li>modelId - pass in something that identifies the list item selected.
 *  <li>title - the title string to put in the dialog header.
 *  <li>width - the width in pixels of the dialog popup window. This should specify the width through the margins of 
 *      any container tables in the BODY. This dimension does not include any browser window decorations
 *      such as title bar, or scroll bars.
 *  <li>height - the height in pixels of the dialog window popup. This should specify the width through the margins of 
 *      any container tables in the BODY. This dimension does not include any browser window decorations 
 *      such as title bar, or scroll bars.
 *  <li>cancelLabel - the text for the cancel button.
 *  <li>submitLabel - the text for the submit button.
 *  <li>submitOnPageAdvance - if true, submit the form on page advance (next/back navigation)
 *  <li>submitOrder - a comma delimeted list with no white spacs of form inputs to submit. if empty all elements are submitted. if submitOnPageAdvance is true, then these fields also get submitted on page advance.
 * </ul>
 * 
 * <p>
 * Code example:
 * 
 * <p>
 * The following JSP (named myBody.jsp) produces a dialog popup when the user presses Button1.
 * 
 * <pre>
 * &lt;%@ taglib uri='jsw.tld' prefix='jsw' %&gt;
 * 
 * &lt;jsw:inputText id='data' value='data' /&gt;
 * &lt;jsw:inputSubmit id='Button1' value='Press for popup' onClick='void(jswCommon.events.focusOnDialogOnStackTop())' /&gt;
 * &lt;jsw:dialog id='dialog1' src='/YourSourceFolder/myDialogSource.jsp' 
 *             title='Sample Dialog'
 *             width="200" height="200" /&gt;
 * </pre>
 * 
 * <p>
 * This is the JSP (named myDialogSource.jsp) that produced the dialog popup.
 * 
 * <pre>
 * &lt;%@ taglib uri='jsw.tld' prefix='jsw' %&gt;
 * 
 * &lt;html&gt;&lt;head&gt;&lt;title&gt;&lt;/title&gt;
 * &lt;link href='stylesheet.css' rel='stylesheet' type='text/css' &gt;&lt;/link&gt;
 * &lt;/head&gt;&lt;body onLoad='void(jswEvent.gotFocus())'&gt;
 * &lt;form method='post'&gt;
 * &lt;jsw:inputDialog id='dialog1' handler='declaredHandler1-handler'/&gt;
 *    &lt;jsw:inputText value='example' /&gt;
 * &lt;br&gt;
 * &lt;jsw:inputDialogButtons id='dialog1' /&gt;
 * &lt;/form&gt;
 * &lt;/body&gt;&lt;/html&gt;
 * </pre>
 * 
 * <p>
 * This creates a dialog that is popped up when the user presses Button1. The dialog window contains a value what
 * will be placed in a text field on the parent page if the user presses "Save".
 * 
 * <p>
 * The user can also change field values on the parent page while the dialog window is open, which makes this a
 * non-modal dialog.
 * 
 * @ibm-api
 */
/*
 * Implementation notes
 * --------------------
 * #start-tag= <jsw:dialog
 *             id= 
 *             deferWriteHtml=
 *             scriptEmbedded=
 *             cancelLabel=
 *             submitLabel=
 *             src=
 *             modelHandler=
 *             modelId=
 *             title=
 *             width=
 *             height=
 *             isWizard=
 *             showSubmit=
 *     #ifdef CSE
 *             submitOnPageAdvance=
 *             submitOrder=
 *     #endif CSE
 *         >
 */
public class DialogTag extends HandlerAttrSupport {
	/**
	 * jswDialog is used to generate unique JavaScript variable names on the JSP
	 * page.
	 */
	public static String jsVarBaseName = "jswDialog";

	/**
	 * The name of the jsp for thre source of the dialog window
	 * 
	 * @ibm-private-in-use
	 */
	private String src = null;

	/**
	 * The id of the model handler for this dialog
	 * 
	 * @ibm-private-in-use
	 */
	private String modelHandler = "";

	/**
	 * The id of the model instance for this tag
	 * 
	 * @ibm-private-in-use
	 */
	private String modelId = null;

	/**
	 * the title for the dialog's window
	 * 
	 * @ibm-private-in-use
	 */
	private String title = null;

	/**
	 * the width in pixles of the dialog's window
	 * 
	 * @ibm-private-in-use
	 */
	private String width = null;

	/**
	 * the height in pixles of the dialog's window
	 * 
	 * @ibm-private-in-use
	 */
	private String height = null;

	/**
	 * the SubmitLable for the dialog's form
	 * 
	 * @ibm-private-in-use
	 */
	private String submitLabel = null;

	/**
	 * the cancelLabel for the dialog's form
	 * 
	 * @ibm-private-in-use
	 */
	private String cancelLabel = null;

	/**
	 * the backLabel for the dialog's form
	 * 
	 * @ibm-private-in-use
	 */
	private String backLabel = null;

	/**
	 * the nextLabel for the dialog's form
	 * 
	 * @ibm-private-in-use
	 */
	private String nextLabel = null;

	/**
	 * the style for the dialog's submit button
	 * 
	 * @ibm-private-in-use
	 */
	private String submitStyle = null;

	/**
	 * the padding applied to the right side of the footer bar in the dialog
	 * 
	 * @ibm-private-in-use
	 */
	private String footerRightPadding = null;

	/**
	 * specifies that the dialog is a wizard-based dialog
	 * 
	 * @ibm-private-in-use
	 */
	private boolean isWizard = false;

	/**
	 * specifies whether to show the submit button or not in this dialog
	 * 
	 * @ibm-private-in-use
	 */
	private boolean showSubmit = true;

	/**
	 * specifies whether to show the header or not in this dialog
	 * 
	 * @ibm-private-in-use
	 */
	private boolean showHeader = true;

	/**
	 * specifies whether to show the footer or not in this dialog
	 * 
	 * @ibm-private-in-use
	 */
	private boolean showFooter = true;

	/**
	 * specifies whether data should be submitted to the server on page advance
	 * 
	 * @ibm-private-in-use
	 */
	private String submitOnPageAdvance = "";

	/**
	 * specifies the order in which fields get submitted
	 * 
	 * @ibm-private-in-use
	 */
	private String submitOrder = "";

	/**
	 * A flag which, when true, causes the tag to suppress the script tags, as
	 * they are presumed to already be present
	 * 
	 * @ibm-private-in-use
	 */
	private boolean scriptEmbedded = false;

	/**
	 * The actual model handler object
	 * 
	 * @ibm-private-in-use
	 */
	private ModelHandler theModelHandler = null;

	/**
	 * Set the flag controlling whether the script tags are present. When true,
	 * the tag will not emit the script tags.
	 * 
	 * @ibm-private-in-use
	 */
	public void setScriptEmbedded(boolean scriptEmbedded) {
		this.scriptEmbedded = scriptEmbedded;
	}

	/**
	 * set the name of the source jsp to be used as the dialog's page
	 * 
	 * @param src
	 *            name of the source jsp
	 * @ibm-use Required. The path to the jsp that contains the dialog window
	 *          contents.
	 */
	public void setSrc(String src) {
		this.src = src;
	}

	/**
	 * get the name of the dialog's source
	 * 
	 * @return String - the source file name of the dialog
	 */
	public String getSrc() {
		return src;
	}

	/**
	 * set the id of the model handler of the dialog
	 * 
	 * @param modelHandler
	 *            id of the model handler
	 * @ibm-use The id of a class that implements the ModelHandler interface
	 */
	public void setModelHandler(String modelHandler) {
		this.modelHandler = modelHandler;
	}

	/**
	 * get the id of the dialog's model handler
	 * 
	 * @return String - the id of the model handler
	 */
	public String getModelHandler() {
		return modelHandler;
	}

	/**
	 * set the id of the model for the dialog
	 * 
	 * @param modelId
	 *            id of the model
	 * @ibm-use Optional. The value of the model object this dialog is to update.
	 */
	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	/**
	 * get the id if the model for the dialog
	 * 
	 * @return modelId - id of the model
	 */
	public String getModelId() {
		return modelId;
	}

	/**
	 * set the title for the dialog
	 * 
	 * @param title
	 *            the title string
	 * @ibm-use Optional. The title for for the dialog, displayed in the text banner.
	 */
	public void setTitle(String title) {
		this.title = title;

	}

	/**
	 * get the title of the dialog
	 * 
	 * @return title - the title of the dialog
	 */
	public String getTitle() {
		// The resolved default is cached in the field, so later calls skip the resource lookup; a
		// title set explicitly is never replaced.
		if (title == null)
			title = getString(getDefaultTitleKey());
		return title;
	}

	/**
	 * Returns the string resource key for the default title.
	 */
	private String getDefaultTitleKey() {
		return "dialogDefaultTitle";
	}

	/**
	 * set the width of the dialog
	 * 
	 * @param width
	 *            the width in pixles
	 * @ibm-use Optional. The width in pixels of the dialog's window.
	 */
	public void setWidth(String width) {
		this.width = width;
	}

	/**
	 * get the width of the dialog
	 * 
	 * @return width - the width in pixles
	 */
	public String getWidth() {
		// An unset width falls back to the resource default once and keeps it for the rest of the
		// tag's life.
		if (width == null)
			width = getString("dialogDefaultWidth");
		return width;
	}

	/**
	 * set the height of the dialog
	 * 
	 * @param height
	 *            the height in pixles
	 * @ibm-use Optional. The height in pixels of the dialog's window.
	 */
	public void setHeight(String height) {
		this.height = height;
	}

	/**
	 * get the height of the dialog
	 * 
	 * @return height - the height in pixles
	 */
	public String getHeight() {
		if (height == null)
			height = getString("dialogDefaultHeight");
		return height;
	}

	/**
	 * set the label for the dialog's submit button
	 * 
	 * @param submitLabel
	 *            the text for the submit button
	 * @ibm-use Optional. The label for the submit button in the dialog.
	 */
	public void setSubmitLabel(String submitLabel) {
		this.submitLabel = submitLabel;
	}

	/**
	 * get the text for the dialog's submit button
	 * 
	 * @return submitLabel - the text for the button
	 */
	public String getSubmitLabel() {
		// Without a set label, it comes from the resource key chosen by isWizard.
		if (submitLabel == null)
			submitLabel = getString(getSubmitLabelKey());
		return submitLabel;
	}

	/**
	 * key for obtaining default submit button label
	 */
	private String getSubmitLabelKey() {
		// Wizard dialogs use the finish label key, all others the save label key.
		if (isWizard)
			return "dialogFinishLabel";
		else
			return "dialogSaveLabel";
	}

	/**
	 * set the label for the dialog's cancel button
	 * 
	 * @param cancelLabel
	 *            the text for the cancel button
	 * @ibm-use Optional. The label for the deprecated cancel button in the dialog.
	 */
	public void setCancelLabel(String cancelLabel) {
		this.cancelLabel = cancelLabel;
	}

	/**
	 * get the text for the dialog's cancel button
	 * 
	 * @return cancelLabel - the text for the button
	 */
	public String getCancelLabel() {
		// An explicit cancel label wins; otherwise the resource default is looked up once and
		// cached.
		if (cancelLabel == null)
			cancelLabel = getString(getCancelLabelKey());
		return cancelLabel;
	}

	/**
	 * key for obtaining default cancel button label
	 */
	private String getCancelLabelKey() {
		return "dialogCancelLabel";
	}

	/**
	 * @ibm-use Optional. The label for the back button in the footer of the dialog.
	 */
	public void setBackLabel(String backLabel) {
		this.backLabel = backLabel;
	}

	/**
	 * get the text for the dialog's back button
	 * 
	 * @return the fixed text "back"
	 */
	public String getBackLabel() {
		if (backLabel == null)
			backLabel = getString("dialogBackLabel");
		return backLabel;
	}

	/**
	 * @ibm-use Optional. The label for the next button in the footer of the dialog.
	 */
	public void setNextLabel(String nextLabel) {
		this.nextLabel = nextLabel;
	}

	/**
	 * get the text for the dialog's next button
	 * 
	 * @return the fixed text "next"
	 */
	public String getNextLabel() {
		if (nextLabel == null)
			nextLabel = getString("dialogNextLabel");
		return nextLabel;
	}

	/**
	 * set the style for the dialog's submit button
	 * 
	 * @param submitStyle
	 *            the style to use on the submit button
	 * @ibm-use Optional. The CSS style to apply to the dialog's submit button.
	 */
	public void setSubmitStyle(String submitStyle) {
		this.submitStyle = submitStyle;
	}

	/**
	 * get the style for the dialog's submit button
	 * 
	 * @return submitStyle - the style for the submit button
	 */
	public String getSubmitStyle() {
		if (submitStyle == null)
			submitStyle = getString("dialogSubmitStyle");
		return submitStyle;
	}

	/**
	 * set the right padding for the dialog's footer bar
	 * 
	 * @param footerRightPadding
	 *            the padding in pixels
	 * @ibm-use Optional. The amount of right padding to apply to the dialog's footer
	 *          bar.
	 */
	public void setFooterRightPadding(String footerRightPadding) {
		this.footerRightPadding = footerRightPadding;
	}

	/**
	 * get the right padding of the dialog's footer bar
	 * 
	 * @return footerRightPadding - the value of the padding
	 */
	public String getFooterRightPadding() {
		if (footerRightPadding == null)
			footerRightPadding = getString("dialogFooterRightPadding");
		return footerRightPadding;
	}

	/**
	 * set if the dialog is a wizard-based dialog
	 * 
	 * @param isWizard
	 *            - if true, then the dialog displays a next and back button
	 *            instead of Save and Cancel
	 * @ibm-use Optional. If true, the dialog will have next and back buttons.
	 */
	public void setIsWizard(boolean isWizard) {
		this.isWizard = isWizard;
	}

	/**
	 * get if the dialog is a wizard-based dialog
	 * 
	 * @return boolean - if true, then the dialog displays a next and back button
	 *         instead of Save and Cancel
	 */
	public boolean getIsWizard() {
		return isWizard;
	}

	/**
	 * set whether a submit button is shown in this dialog
	 * 
	 * @param showSubmit
	 *            - true if a submit button should be shown, false otherwise.
	 * @ibm-use Optional. If false no submit button appears in the dialog.  The default is true.
	 */
	public void setShowSubmit(boolean showSubmit) {
		this.showSubmit = showSubmit;
	}

	/**
	 * get if the dialog displays a submit button
	 * 
	 * @return boolean - if true, then the dialog displays a submit button
	 */
	public boolean getShowSubmit() {
		return showSubmit;
	}

	/**
	 * set whether a header is shown in this dialog
	 * 
	 * @param showHeader
	 *            - true if a header should be shown, false otherwise.
	 * @ibm-use Optional. If false, no header appears in the dialog.  The default is true.
	 */
	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	/**
	 * get if the dialog displays a header
	 * 
	 * @return boolean - if true, then the dialog displays a header
	 */
	public boolean getShowHeader() {
		return showHeader;
	}

	/**
	 * set whether a footer is shown in this dialog
	 * 
	 * @param showFooter
	 *            - true if a footer should be shown, false otherwise.
	 * @ibm-use Optional. If false, no footer appears in the dialog.  The default is true.
	 */
	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	/**
	 * get if the dialog displays a footer
	 * 
	 * @return boolean - if true, then the dialog displays a footer
	 */
	public boolean getShowFooter() {
		return showFooter;
	}

	/**
	 * set whether data should be submitted at page advance.
	 * 
	 * @param submitOnPageAdvance
	 *            - "true" if the data should be submitted to server on page
	 *            advance, "false" or "" otherwise.
	 * @ibm-use Optional. If true, the form fields are submitted to the server on page advance.
	 */
	public void setSubmitOnPageAdvance(String submitOnPageAdvance) {
		this.submitOnPageAdvance = submitOnPageAdvance;
	}

	/**
	 * get whether data should be submitted at page advance.
	 * 
	 * @return String - the value submitOnPageAdvance set by the jsp writer using the tag
	 */
	public String getSubmitOnPageAdvance() {
		return submitOnPageAdvance;
	}

	/**
	 * set order in which fields get submitted.
	 * 
	 * @param submitOrder
	 *            - contains the field names in the order that they should be
	 *            submitted
	 * @ibm-use Optional. A comma separated list of the form fields.  Specifies the order they are to be submitted.
	 */
	public void setSubmitOrder(String submitOrder) {
		this.submitOrder = submitOrder;
	}

	/**
	 * get the order in which fields get submitted.
	 * 
	 * @return String - the value of the submitOrder attribute set by the jsp
	 *         writer using the tag
	 */
	public String getSubmitOrder() {
		return submitOrder;
	}

	/**
	 * initializes the tag before starting to output the jsw.dialog tag html,
	 * this function is called by the container
	 * 
	 * @return flag indicating whether the container is to process the contained
	 *         elements
	 */
	public int doStartTag() {
		return SKIP_BODY;
	}

	/**
	 * called after outputting of jsw.dialog tag html completes, this function is
	 * called by the container
	 * 
	 * @return flag indicating whether the container is to skip the rest of the
	 *         JSP page
	 * @exception JspTagException -
	 *                thrown if the writing of the tag html to the response
	 *                stream fails
	 */
	public int doEndTag() throws JspTagException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");
		// The empty id written for this use is not kept for the tag's next use.
		String modelIdAttribute = modelId;
		try {
			JspWriter out = pageContext.getOut();

			ObjectCache oCache = JswTagUtility.getObjectCache(pageContext);

			// The modelHandler attribute is a key into the object cache, not a class name. A
			// missing entry leaves no handler; an entry of the wrong type stops the tag.
			theModelHandler = null;
			Object tempHandler = oCache.getAttribute(modelHandler);
			if (tempHandler != null) {
				if (tempHandler instanceof ModelHandler)
					theModelHandler = (ModelHandler) tempHandler;
				else
					throw new JspTagException("modelHandler attribute must point " + "to an object that implements "
							+ "the com.ibm.jsw.taglib.ModelHandler interface.");
			}

			// Cancel handling runs only when both a handler and a new modelId exist, so a dialog
			// rendered without a modelId leaves any earlier cached model alone.
			if (theModelHandler != null) {
				// The cached model and its id are keyed by handler id plus a fixed suffix; these
				// keys must match whatever code stores them.
				Object oldModel = oCache.getAttribute(modelHandler + "_jsw_internal_model");
				Object oldModelId = null;
				if (modelId != null) // there is a new dialog
				{
					if (oldModel != null) // there is an old dialog
					{
						oldModelId = oCache.getAttribute(modelHandler + "_jsw_internal_modelId");

						Logger.trace(pageContext.getServletContext(), Logger.L3, this, "doEndTag",
								"cancel: modelId = " + oldModelId);

						// The cancel call is passed the old id, or null when only the model was
						// cached without an id.
						if (oldModelId == null)
							theModelHandler.cancelItem(null, (HttpServletRequest) pageContext.getRequest(), oCache);
						else
							theModelHandler.cancelItem((String) oldModelId,
									(HttpServletRequest) pageContext.getRequest(), oCache);

						// Both cache entries are dropped after the cancel, so the same old item is
						// not cancelled again on the next render.
						oCache.removeAttribute(modelHandler + "_jsw_internal_model");
						oCache.removeAttribute(modelHandler + "_jsw_internal_modelId");

						oldModel = null;
					}
				}
			}

			// From here on modelId is never null, so the script below prints an empty string
			// rather than "null".
			if (modelId == null)
				modelId = "";

			// With scriptEmbedded set, the caller must already be inside a script block, because
			// only bare statements are written.
			if (!scriptEmbedded)
				out.println(_tagScript);
			// The argument order and quoting here must match the client-side jswDialog
			// constructor. Strings are double-quoted; the wizard and show flags are bare booleans.
			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswDialog(\"");
			out.print(this.getId());
			out.print("\", \"");
			out.print(getRelativeSrc(src));
			out.print("\", \"");
			out.print(modelHandler);
			out.print("\", \"");
			// The model id is escaped before it goes into the double-quoted literal, so quotes in
			// the id cannot end the string early.
			out.print(specialCharSafe(modelId, true));
			out.print("\", \"");
			out.print(JswTagUtility.encode2(getTitle(), pageContext.getResponse().getCharacterEncoding()));
			out.print("\", \"");
			out.print(getWidth());
			out.print("\", \"");
			out.print(getHeight());
			out.print("\", \"");
			// The resource keys are written, not the label text, so the client resolves the submit
			// and cancel labels itself.
			out.print(JswTagUtility.encode2(getSubmitLabelKey(), pageContext.getResponse().getCharacterEncoding()));
			out.print("\", \"");
			out.print(JswTagUtility.encode2(getCancelLabelKey(), pageContext.getResponse().getCharacterEncoding()));
			out.print("\", \"");
			out.print(JswTagUtility.encode2(getBackLabel(), pageContext.getResponse().getCharacterEncoding()));
			out.print("\", \"");
			out.print(JswTagUtility.encode2(getNextLabel(), pageContext.getResponse().getCharacterEncoding()));
			out.print("\", \"");
			out.print(getSubmitStyle());
			out.print("\", \"");
			out.print(getFooterRightPadding());
			out.print("\", ");
			out.print(getIsWizard());
			out.print(", ");
			out.print(showSubmit);
			out.print(", ");
			out.print(showHeader);
			out.print(", ");
			out.print(showFooter);
			// submitOnPageAdvance goes out as a quoted string, not a boolean, so "" and "false"
			// both reach the client as text.
			out.print(",\"");
			out.print(submitOnPageAdvance);
			out.print("\", \"");
			out.print(submitOrder);
			out.println("\");");
			// Runs after the variable is declared and before writeHtml, so anything the superclass
			// adds can refer to the new object before it renders.
			super.doPostConstructPreWriteHtml();

			out.print(getJsVarName());
			out.println(".writeHtml();");
			// The closing tag is paired with the opening one above and is skipped under the same
			// flag.
			if (!scriptEmbedded)
				out.println("</script>");

			out.flush();
		} catch (ModelHandlerException ex) {
			// A handler failure is shown to the user as a browser alert rather than failing the
			// page. The message is escaped for the alert string. This block always writes its own
			// script tags, whatever scriptEmbedded is.
			try {
				JspWriter out = pageContext.getOut();
				out.println(_tagScript);
				out.println("alert(\"" + specialCharSafe(ex.getMessage(), true) + "\");");
				out.println("</script>");
			} catch (IOException eex) {
				throw new JspTagException("Jsp tag error writing to response stream.");
			}
		} catch (IOException ex) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}
		modelId = modelIdAttribute;
		Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
		return EVAL_PAGE;
	}
}
