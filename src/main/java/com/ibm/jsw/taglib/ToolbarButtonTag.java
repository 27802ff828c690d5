/*
 * Writes one JavaScript statement for a button inside a toolbar tag. The statement declares a
 * variable for the button and assigns it the result of the enclosing toolbar's addToolbarButton
 * call, with the button's attributes as arguments. The setters store the page's tag attributes.
 * doStartTag reads them through the getters, and it takes the call target and the style argument
 * from the enclosing toolbar tag.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * This class contains the properties and methods required for the toolbar button tag.
 */
public class ToolbarButtonTag extends HandlerAttrSupport {

	private final static String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00A9 Copyright Example Corp.  2001, 2002";

	public static String jsVarBaseName = "jswToolbarButton";

	/**
	 * When the page omits an attribute, the written call gets the default: image index 0, null for
	 * the three strings, true for the three flags and left for alignment.
	 */
	private int imageIndex = 0;
	private String imageFileTemplate = null;
	private String buttonText = null;
	private String altText = null;
	private boolean isEnabled = true;
	private boolean isShowingText = true;
	private boolean showBorder = true;
	private String align = "left";

	public int getImageIndex() {
		return imageIndex;
	}

	public String getImageFileTemplate() {
		return imageFileTemplate;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getAltText() {
		return altText;
	}

	public boolean getIsEnabled() {
		return isEnabled;
	}

	public boolean getIsShowingText() {
		return isShowingText;
	}

	public boolean getShowBorder() {
		return showBorder;
	}

	public String getAlign() {
		return align;
	}

	public void setImageIndex(int newImageIndex) {
		imageIndex = newImageIndex;
	}

	public void setImageFileTemplate(String newImageFileTemplate) {
		imageFileTemplate = newImageFileTemplate;
	}

	public void setButtonText(String newButtonText) {
		buttonText = newButtonText;
	}

	public void setAltText(String newAltText) {
		altText = newAltText;
	}

	public void setIsEnabled(boolean newIsEnabled) {
		isEnabled = newIsEnabled;
	}

	public void setIsShowingText(boolean newIsShowingText) {
		isShowingText = newIsShowingText;
	}

	public void setShowBorder(boolean newShowBorder) {
		showBorder = newShowBorder;
	}

	public void setAlign(String newAlign) {
		align = newAlign;
	}

	public int doStartTag() throws JspException {

		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			// With no enclosing toolbar tag there is nothing to add the button to, so the tag
			// fails before it writes any output.
			ToolbarTag theTag = (ToolbarTag) findAncestorWithClass(this, ToolbarTag.class);

			if (theTag == null)
				throw new JspTagException("Parent tag does not exist");

			JspWriter out = pageContext.getOut();

			out.print("var ");
			out.print(getJsVarName());
			out.print(" = ");
			out.print(theTag.getJsVarName());
			// The arguments come in a fixed order: id, image index, template, text, alt text,
			// text-shown flag, enabled flag, border flag, the toolbar's style, then alignment.
			// Strings are wrapped in double quotes; numbers and flags are not.
			out.print(".addToolbarButton(\"");
			out.print(getId());
			out.print("\",");
			out.print(getImageIndex());
			out.print(",\"");
			out.print(getImageFileTemplate());
			out.print("\",\"");
			out.print(getButtonText());
			out.print("\",\"");
			out.print(getAltText());
			out.print("\",");
			out.print(getIsShowingText());
			out.print(",");
			out.print(getIsEnabled());
			out.print(",");
			out.print(getShowBorder());
			out.print(",\"");
			out.print(theTag.getStyle());
			out.print("\",\"");
			out.print(getAlign());
			out.println("\");");

			// This runs only after the whole statement above has been written.
			super.doPostConstructPreWriteHtml();
		} catch (IOException ioe) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}

		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
		// The tag body is evaluated and included in the page.
		return EVAL_BODY_INCLUDE;
	}

	public int doEndTag() {
		return EVAL_PAGE;
	}
}
