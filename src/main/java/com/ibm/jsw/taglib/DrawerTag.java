package com.ibm.jsw.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * Tag for generating a JavaScript Drawer.  Use to place in a Drawer Container
 * <p>
 * Implemented attributes:<br>
 * <ul>
 *  <li>imageFileTemplate - The template used for filenames of the tab transofrm on/off images
 *  <li>text - Text that will be displayed on the tab
 *  <li>src - The url of the content that will be loaded into the drawer
 *  <li>isOpen - Set to true if the drawer is already open by default
 * </ul>
 * <p>
 * In addition to the drawer list table, two sets of images must be created to display the drawers when active and non-active, as well as one for the toggle button.  These images are specified by an image template.<br>
 * For example, imageFileTemplate="lt_nav_%1_" will cause the images <em>lt_nav_on.gif</em> and <em>lt_nav_off.gif</em> to be loaded for the active and non-active states respectively.
 *<br>Also needed is two image names as lt_nav_on_toggle.gif and lt_nav_off_toggle.gif.  <br>
 *'<img src=\"'+this.imageFileTemplate+\"toggle_on.gif\"'>" +
 *'\" vspace=\"0\" hspace=\"0\" border=\"0\" name=\"'+divId+'_'+this.imageFileTemplate+'toggle'+\"_img\" id=\"'+divId+'_'+this.imageFileTemplate+'toggle'+\"_img\" >" +
 * <p>
 * It is then up to you to decide within the onContractDrawer/onExpandDrawer events of the drawerListTable to replace the URL of these images so the +/- boxes are updated.
 * @ibm-no-doc
 */
/*
 * imageFileTemplate=imageFileTemplate
 * text=text
 * src=src
 * isOpen=isOpen
 */
public class DrawerTag extends HandlerAttrSupport {
	/**
	 * jswDrawer is used to generate unique JavaScript variable names
	 * on the JSP page.
	 */
	public static String jsVarBaseName = "jswDrawer";

	/**
	 * The drawer's imageFileTemplate is set here.  From this the Drawer Container gets the on/off images and the toggle image for the drawer.
	 */
	private String imageFileTemplate = null;

	/**
	 * The URL of the content to be loaded inside of the drawer
	 */
	private String src = null;

	/**
	 * Stores the text that will be displayed on the drawer's
	 * title bar
	 */
	private String text = null;

	/**
	 * This stores if the drawer is open by default
	 */
	private boolean isOpen = false;

	/**
	 * Gets value of imageFileTemplate.
	 * @return imageFileTemplate
	 */
	public String getImageFileTemplate() {
		return imageFileTemplate;
	}

	/**
	 * Gets value of src.
	 * @return src
	 */
	public String getSrc() {
		return src;
	}

	/**
	 * Gets value of text.
	 * @return text
	 */
	public String getText() {
		return text;
	}

	/**
	 * Gets value of isOpen.
	 * @return isOpen
	 */
	public boolean getIsOpen() {
		return isOpen;
	}

	/**
	 * Sets value of imageFileTemplate.
	 * @param imageFileTemplateIn
	 */
	public void setImageFileTemplate(String imageFileTemplateIn) {
		imageFileTemplate = imageFileTemplateIn;
	}

	/**
	 * Sets value of src.
	 * @param srcIn
	 */
	public void setSrc(String srcIn) {
		src = srcIn;
	}

	/**
	 * Sets value of text.
	 * @param textIn
	 */
	public void setText(String textIn) {
		text = textIn;
	}

	/**
	 * Sets value of isOpen.
	 * @param isOpenIn
	 */
	public void setIsOpen(boolean isOpenIn) {
		isOpen = isOpenIn;
	}

	/**
	 * Writes the script that adds this drawer to the enclosing drawer container.
	 *
	 * @return flag indicating whether the container is to process the contained elements
	 * @exception JspException - thrown if writing to the response stream fails
	 */
	public int doStartTag() throws JspException {
		Logger.traceEntry(pageContext.getServletContext(), this, "doStartTag");

		try {
			JspWriter out = pageContext.getOut();

			// Returns null when the drawer is not nested in a drawer container, and then nothing
			// is written at all.
			DrawerContainerTag containerTag = (DrawerContainerTag) findAncestorWithClass(this,
					DrawerContainerTag.class);

			if (containerTag != null) {
				out.println("<SCRIPT>");
				out.print("var ");
				out.print(getJsVarName());
				out.print(" = ");
				// Declares the drawer variable from the container's addDrawer result; the
				// container variable must already exist, which holds because its start tag writes
				// it first.
				out.print(containerTag.getJsVarName());
				out.print(".addDrawer(\"");
				out.print(this.getId());
				out.print("\",\"");
				// Null attributes print as the text "null" inside the quoted strings.
				out.print(this.getImageFileTemplate());
				out.print("\",\"");
				out.print(this.getSrc());
				out.print("\",\"");
				out.print(this.getText());
				out.print("\",");

				// A saved list of open drawers from the container takes priority over this tag's
				// isOpen attribute.
				if (containerTag.getIsSticky()) {
					out.print(containerTag.getDrawerIsOpen(this.getId()));
				} else {
					out.print(this.getIsOpen());
				}
				out.println(");");
				super.doPostConstructPreWriteHtml();
				out.println("</SCRIPT>");
			}
		} catch (IOException ex) {
			throw new JspTagException("Jsp tag error writing to response stream.");
		}
		Logger.traceExit(pageContext.getServletContext(), this, "doStartTag");
		return EVAL_BODY_INCLUDE;
	}

	/**
	 * called at the end of the tag.
	 * @return flag indicating whether the container is to skip the rest of the JSP page
	 */
	public int doEndTag() {
		return EVAL_PAGE;
	}
}
