package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * The jsp tag class for generating a html form field that pops up
 * a dialog when the field is clicked.
 * <P>
 * This tag is an aggregation of some of the attributes on the
 * jswFormPrompter, dialog and formText tags. Example tag:
 * <P><code>&lt;jsw:formPrompter src="colorPickerLauncher.jsp" prompterLabel="Default: Green"/&gt;</code>
 * <P>
 */
public class FormPrompterTag extends FormFieldAttrSupport	{
   private static final String copyright =
      "Licensed Materials - Property of Sample Vendor\n\n5724-B88\n\n" +
      "\u00A9 Copyright Sample Vendor  2001, 2002";

	public static String jsVarBaseName = "jswFormPrompter";

	/**
	 * Returns the text of the value for use inside a javascript string literal.
	 */
	private static String toJsStringContent (Object o) {
		String s = String.valueOf(o);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&'
					|| c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			}
			else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Defaults to "100%"; the getter falls back to the dialogTextFieldWidth string only if null is
	 * set explicitly.
	 */
	private String width = "100%";
	private String prompterLabel = null;
	public String initValue = "";
	private String src = null;
	private String dlgTitle = null;
	private String dlgWidth = null;
	private String dlgHeight = null;
	private String dlgSubmitLabel = null;
	private String dlgCancelLabel = null;

	public void setWidth (String widthAttr) {
		width = widthAttr;
	}
	public String getWidth () {
		// The fallback is cached in the field, so later calls return the same value.
		if (width == null) { width = getString("dialogTextFieldWidth"); }
		return width;
	}

	public void setPrompterLabel (String prompterLabelAttr) {
		prompterLabel = prompterLabelAttr;
	}
	public String getPrompterLabel () {
		return prompterLabel;
	}

	public void setInitValue (String initValueAttr) {
		initValue = initValueAttr;
	}
	public String getInitValue () {
		return initValue;
	}

	public void setSrc (String srcAttr) {
		src = srcAttr;
	}
	public String getSrc () {
		return src;
	}

	public void setDlgTitle (String dlgTitleAttr) {
		dlgTitle = dlgTitleAttr;
	}
	public String getDlgTitle () {
		// A resolved default title is stored back, so an empty default makes the dialog use the
		// prompter label instead.
		if (dlgTitle == null) { dlgTitle = getString("dialogDefaultTitle"); }
		return dlgTitle;
	}

	public void setDlgWidth (String dlgWidthAttr) {
		dlgWidth = dlgWidthAttr;
	}
	public String getDlgWidth () {
		if (dlgWidth == null) { dlgWidth = getString("dialogDefaultWidth"); }
		return dlgWidth;
	}

	public void setDlgHeight (String dlgHeightAttr) {
		dlgHeight = dlgHeightAttr;
	}
	public String getDlgHeight () {
		if (dlgHeight == null) { dlgHeight = getString("dialogDefaultHeight"); }
		return dlgHeight;
	}

	public void setDlgSubmitLabel (String dlgSubmitLabelAttr) {
		dlgSubmitLabel = dlgSubmitLabelAttr;
	}
	public String getDlgSubmitLabel () {
		if (dlgSubmitLabel == null) { dlgSubmitLabel = getString("dialogSaveLabel"); }
		return dlgSubmitLabel;
	}

	public void setDlgCancelLabel (String dlgCancelLabelAttr) {
		dlgCancelLabel = dlgCancelLabelAttr;
	}
	public String getDlgCancelLabel () {
		if (dlgCancelLabel == null) { dlgCancelLabel = getString("dialogCancelLabel"); }
		return dlgCancelLabel;
	}

	/**
	 * Javascript is generated here
	 *
	 * @return SKIP_BODY
	 */
	public int doStartTag ( ) throws JspTagException {
      Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			FormParent parent = (FormParent)findAncestorWithClass(this, FormParent.class);
			FormTag formTag = (FormTag)findAncestorWithClass(this, FormTag.class);

			// Write javascript to create object and put into parent array
			JspWriter out = pageContext.getOut();

			// Setup the DialogTag
			DialogTag dialog = new DialogTag();
			// The dialog id is derived from this field's id, so two prompters sharing an id would
			// also produce two dialogs sharing an id.
			dialog.setId("_internal_" + getId());
			dialog.setSrc(src);
			if (formTag != null)	{
				dialog.setModelHandler(formTag.getModelHandler());
			}
			// An empty title, whether set or resolved from the defaults, falls back to the
			// prompter label.
			if (getDlgTitle().length() > 0)    {
				dialog.setTitle(getDlgTitle());
			}
			else {
				dialog.setTitle(prompterLabel);
			}
			dialog.setWidth(getDlgWidth());
			dialog.setHeight(getDlgHeight());
			// Empty button labels are not passed on, leaving the DialogTag's own labels in place.
			if (getDlgSubmitLabel().length() > 0) {
				dialog.setSubmitLabel(getDlgSubmitLabel());
			}
			if (getDlgCancelLabel().length() > 0) {
				dialog.setCancelLabel(getDlgCancelLabel());
			}
			// The page context must be set before doStartTag, because the dialog writes to the
			// same output.
			dialog.setPageContext(pageContext);


			// If this is a sub-tag then write out the closing and opening of the script tags so that the js is included in the page
			if (parent != null) out.println("</script>");

			// Call the dialog tag code
			dialog.doStartTag();
			dialog.doEndTag();

			// This opens a script block in both cases: after the close above when nested, or as
			// this tag's own block when top-level.
			out.println(_tagScript);

			out.print("var ");
			out.print(getJsVarName());
			out.print(" = new jswFormPrompter(\"");
			out.print(toJsStringContent(getId()));
			out.print("\", \"");
			out.print(toJsStringContent(getLabel()));
			out.print("\", \"");
			out.print(toJsStringContent(getProperty()));
			out.print("\", \"");
			out.print(toJsStringContent(getTooltip()));
			out.print("\", ");
			out.print(getTabIndex());
			out.print(",");
			out.print(getShowLabel());
			out.print(",\"");
			out.print(toJsStringContent(getWidth()));
			out.print("\", \"");
			out.print(toJsStringContent(getPrompterLabel()));
			out.print("\", \"");
			out.print(toJsStringContent(initValue));
			out.println("\");");

			if (parent != null)	{
				out.print(parent.getJsVarName());
				out.print(".addElement(");
				out.print(getJsVarName());
				out.println(");");
			}

			// make link to dialog
			out.print(getJsVarName());
			// Links the field to the dialog variable written above; the dialog must already be on
			// the page when this line runs.
			out.print(".setDialogVarName(\"");
			out.print(dialog.getJsVarName());
			out.println("\");");

			super.doPostConstructPreWriteHtml();

			// When nested, the parent's script block was closed and reopened above, so the block
			// left open here is closed by the parent's own end-tag code.
			if (parent == null)	{
				out.print(getJsVarName());
				out.println(".writeHtml();");
				out.println("</script>");
			}
		}
		catch (IOException ioe)	{
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

      Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");

		return SKIP_BODY;
	}


	/**
	 * No javascript needed here.  It is all done in the doStartTag method.
	 *
	 * @return EVAL_PAGE
	 */
	public int doEndTag ( ) throws JspTagException {
		return EVAL_PAGE;
	}

}
