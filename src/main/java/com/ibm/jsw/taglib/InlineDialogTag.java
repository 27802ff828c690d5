/*
 * Turns the tag's attributes and a model item from a model handler into a client-side script that
 * builds and renders an inline dialog. doEndTag looks up the handler by name in the page's object
 * cache and finds the item. It then writes a script block that declares a modalAlert function,
 * constructs the dialog variable, sets its mode and renders its HTML. The item and its id are
 * stored in the cache under keys formed from the handler name, and a later pass reuses the stored
 * item instead of fetching it again.
 */
package com.ibm.jsw.taglib;

import java.io.IOException;
import java.text.MessageFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

/**
 * For generation of the javascript code for the inline dialog.
 */
public class InlineDialogTag extends HandlerAttrSupport {
  private static final String copyright =
    "Licensed Materials - Property of Sample Vendor\n\n" +
    "5724-B88\n\n" +
    "\u00a9 Copyright Sample Vendor  2001, 2002";

  /**
   * Public and static, so it can be read without a tag instance.
   */
  public static String jsVarBaseName = "jswInlineDialog";
  private String src = null;
  /**
   * Used as the cache key for the handler and as the prefix of the two internal cache keys, so an
   * unset handler name still forms valid keys.
   */
  private String modelHandler = "";
  private String modelId = null;
  private String mode = null;
  private String editLabel = null;
  private String submitLabel = null;
  private String cancelLabel = null;
  private String backLabel = null;
  private String nextLabel = null;
  private boolean isWizard = false;
  private String submitStyle = null;
  /**
   * Only an explicit null set falls back to the resource value; left unset, the padding stays "0".
   */
  private String footerRightPadding = "0";
  private boolean showHeader = false;
  private String title = null;
  private String framesetWin = "";
  private int framesetRowIndex = 0;
  private String modalToWin = "";
  private String submitOnPageAdvance = "";
  private String submitOrder = "";
  
  /**
   * Reset at the start of every doEndTag, so a handler found in an earlier use is never carried
   * over.
   */
  private ModelHandler theModelHandler = null;
  
  public void setSrc(String value) {
    src = value;
  }
  
  public String getSrc() {
    return src;
  }
  
  public void setModelHandler(String value) {
    modelHandler = value;
  }

  public String getModelHandler() {
    return modelHandler;
  }
  
  public void setModelId(String value) {
    modelId = value;
  }
  
  public String getModelId() {
    return modelId;
  }
  
  public void setEditLabel(String value) {
    editLabel = value;
  }
  
  /**
   * Each label getter resolves its resource default once and then keeps it in the field, so later
   * calls reuse the stored text.
   */
  public String getEditLabel() {
    if (editLabel == null) {
      editLabel = getString("dialogEditLabel");
    }
    return editLabel;
  }

  public void setSubmitLabel(String value) {
    submitLabel = value;
  }
  
  public String getSubmitLabel() {
    if (submitLabel == null) {
      submitLabel = getString(getSubmitLabelKey());
    }
    return submitLabel;
  }
  
  /**
   * A wizard's submit button reads "dialogFinishLabel", any other dialog's reads
   * "dialogSaveLabel". The key is read again when the script is written, but the label stays as it
   * was first resolved.
   */
  private String getSubmitLabelKey() {
    if (isWizard) {
      return "dialogFinishLabel";
    } else {
      return "dialogSaveLabel";
    }
  }
  
  public void setCancelLabel(String value) {
    cancelLabel = value;
  }
  
  public String getCancelLabel() {
    if (cancelLabel == null) {
      cancelLabel = getString(getCancelLabelKey());
    }
    return cancelLabel;
  }
  
  private String getCancelLabelKey() {
    return "dialogCancelLabel";
  }
  
  public void setBackLabel(String value) {
    backLabel = value;
  }
  
  public String getBackLabel() {
    if (backLabel == null) {
      backLabel = getString("dialogBackLabel");
    }
    return backLabel;
  }
  
  public void setNextLabel(String value) {
    nextLabel = value;
  }
  
  public String getNextLabel() {
    if (nextLabel == null) {
      nextLabel = getString("dialogNextLabel");
    }
    return nextLabel;
  }
  
  public void setStartMode(String value) {
    // Strips one surrounding pair of quotes, so a value of "edit" in quotes becomes edit. The
    // value must be non-empty, since charAt(0) is read first.
    if (value.charAt(0) == '"') {
      mode = value.substring(1, value.length() - 1);
    } else {
      mode = value;
    }
  }
  
  public String getStartMode() {
    return mode;
  }
  
  public void setIsWizard(boolean value) {
    isWizard = value;
  }
  
  public boolean isWizard() {
    return isWizard;
  }
  
  public void setSubmitStyle(String value) {
    submitStyle = value;
  }
  
  public String getSubmitStyle() {
    // A null style becomes the empty string, so the script gets "" rather than the word null.
    if (submitStyle == null) {
      submitStyle = "";
    }
    return submitStyle;
  }
  
  public void setFooterRightPadding(String value) {
    footerRightPadding = value;
  }
  
  public String getFooterRightPadding() {
    if (footerRightPadding == null) {
      footerRightPadding = getString("dialogFooterRightPadding");
    }
    return footerRightPadding;
  }
  
  public void setTitle(String value) {
    title = value;
  }
  
  public String getTitle() {
    if (title == null) {
      title = getString(getTitleKey());
    }
    return title;
  }
  
  private String getTitleKey() {
    return "dialogDefaultTitle";
  }
  
  public void setShowHeader(boolean value) {
    showHeader = value;
  }
  
  public boolean getShowHeader() {
    return showHeader;
  }
  
  public void setFramesetRowIndex(int value) {
    framesetRowIndex = value;
  }
  
  public int getFramesetRowIndex() {
    return framesetRowIndex;
  }
  
  public void setFramesetWin(String value) {
    framesetWin = value;
  }
  
  public String getFramesetWin() {
    return framesetWin;
  }
  
  public void setModalToWin(String value) {
    modalToWin = value;
  }
  
  public String getModalToWin() {
    return modalToWin;
  }
  
  public void setSubmitOnPageAdvance(String value) {
    submitOnPageAdvance = value;
  }
  
  public String getSubmitOnPageAdvance() {
    return submitOnPageAdvance;
  }
  
  public void setSubmitOrder(String value) {
    submitOrder = value;
  }
  
  public String getSubmitOrder() {
    return submitOrder;
  }
  
  /**
   * No body is processed; all output comes from doEndTag.
   */
  public int doStartTag() {
    return SKIP_BODY;
  }
  
  public int doEndTag() throws JspTagException {
    Logger.traceEntry(pageContext.getServletContext(), this, "doEndTag");
    // The id found for this use is not kept for the tag's next use.
    String modelIdAttribute = modelId;

    try {
      JspWriter out = pageContext.getOut();

      // Resolve the model handler from the object cache.
      ObjectCache cache = JswTagUtility.getObjectCache(pageContext);
      // If the name is not in the cache, the handler stays null and no item is looked up, which
      // leaves bEmpty false.
      theModelHandler = null;
      if (cache.getAttribute(modelHandler) != null) {
        if (cache.getAttribute(modelHandler) instanceof ModelHandler) {
          theModelHandler = (ModelHandler) cache.getAttribute(modelHandler);
        } else {
          throw new JspTagException("modelHandler attribute must point to an object that implements the com.ibm.jsw.taglib.ModelHandler interface.");
        }
      }

      // Obtain the model item
      boolean bEmpty = false;
      // Stays true when there is no handler, and the edit and add branches also leave it true.
      boolean bCanUpdate = true;
      Object model = null;

      if (theModelHandler != null) {
        // An item already cached for this handler wins over the mode, so the fetch below runs only
        // when none has been cached yet.
        model = cache.getAttribute(modelHandler + "_jsw_internal_model");
        if (model == null) {
          // Try to get model object only if one has not already been set.
          if ("edit".equals(mode)) {
            // If editing is refused, the model stays null and the dialog is shown as empty.
            if (theModelHandler.canEdit(modelId)) {
              model = theModelHandler.editItem(modelId, (HttpServletRequest) pageContext.getRequest(), cache);
              bCanUpdate = true;
            }
          } else if ("add".equals(mode)) {
            if (theModelHandler.canAdd(modelId)) {
              model = theModelHandler.newItem(new Object[0], (HttpServletRequest) pageContext.getRequest(), cache);
              bCanUpdate = true;
              // In add mode the id comes from the new item, which overwrites the attribute value
              // until the end of doEndTag.
              modelId = theModelHandler.getItemId(model);
            }
          } else {
            model = theModelHandler.getItem(modelId, (HttpServletRequest) pageContext.getRequest(), cache);
            // In any other mode, including no mode, the item is read and update is allowed only if
            // the handler permits editing its id.
            bCanUpdate = theModelHandler.canEdit(modelId);
          }

          // Cache the internal model
          if (model == null) {
            Logger.trace(pageContext.getServletContext(), Logger.L3, this, "doEndTag", "set bEmpty true");
            // When no item comes back, the cached item is cleared so that the next use fetches
            // again.
            bEmpty = true;
            cache.removeAttribute(modelHandler + "_jsw_internal_model");
          } else {
            cache.setAttribute(modelHandler + "_jsw_internal_model", model);
            // A null id removes the cached id rather than storing null.
            if (modelId == null)
              cache.removeAttribute(modelHandler + "_jsw_internal_modelId");
            else
              cache.setAttribute(modelHandler + "_jsw_internal_modelId", modelId);
          }
        } else {
          // Obtain the modelId from the model object
          modelId = theModelHandler.getItemId(model);
          // The id and update permission come from the cached item, not from the attribute.
          bCanUpdate = theModelHandler.canEdit(modelId);
          if (modelId == null)
            cache.removeAttribute(modelHandler + "_jsw_internal_modelId");
          else
            cache.setAttribute(modelHandler + "_jsw_internal_modelId", modelId);
        }
      }

      // Construct dialog box
      out.println("<script>");

      // The submit and cancel labels fill placeholders {0} and {1} of the localized message. This
      // call also stores both labels in their fields.
      String msg = MessageFormat.format(getString("inlineDialogModalAlert"), getSubmitLabel(), getCancelLabel());
      out.println("function modalAlert() {");
      out.println("  alert('" + msg + "');");
      out.println("}");

      out.print("var ");
      out.print(getJsVarName());
      // Script arguments are positional, so this order must match the client constructor's
      // parameters. Of the values below, only modelId is escaped.
      out.print(" = new jswInlineDialog(");
      out.print("\"" + getId() + "\", ");
      out.print("\"" + getRelativeSrc(src) + "\", ");
      out.print("\"" + modelHandler + "\", ");
      out.print("\"" + specialCharSafe(modelId, true) + "\", ");
      out.print(bCanUpdate);
      out.print(", ");
      out.print("\"" + getEditLabel() + "\", ");
      // Submit and cancel, like the title further on, pass resource keys, while edit, back and
      // next pass resolved label text.
      out.print("\"" + getSubmitLabelKey() + "\", ");
      out.print("\"" + getCancelLabelKey() + "\", ");
      out.print("\"" + getBackLabel() + "\", ");
      out.print("\"" + getNextLabel() + "\", ");
      out.print("\"" + getSubmitStyle() + "\", ");
      out.print("\"" + getFooterRightPadding() + "\", ");
      out.print(isWizard());
      out.print(", ");
      out.print(getShowHeader());
      out.print(", ");
      out.print("\"" + getTitleKey() + "\", ");
      out.print("\"" + framesetWin + "\", ");
      out.print(framesetRowIndex);
      out.print(", ");
      out.print("\"" + modalToWin + "\", ");
      out.print("\"" + submitOnPageAdvance + "\", ");
      out.print("\"" + submitOrder + "\");");
      out.println("");

      // Given a non-empty item, a non-empty mode is sent as it is; with no mode the client keeps
      // its own default.
      if (!bEmpty && mode != null && mode.length() > 0) {
        out.print(getJsVarName());
        out.println(".setMode(\"" + mode + "\");");
      } else if (bEmpty) {
        out.print(getJsVarName());
        out.println(".setModeEmpty();");
      }
      // Runs after the constructor and before writeHtml, so the script calls it writes can act on
      // the built object before it renders.
      super.doPostConstructPreWriteHtml();

      // Write dialog box
      out.print(getJsVarName());
      out.println(".writeHtml();");

      out.println("</script>");
    } catch (ModelHandlerException e) {
      // A handler failure shows the escaped message in a browser alert, and the page goes on
      // instead of failing the tag.
      try {
        // Display error message
        JspWriter out = pageContext.getOut();
        out.println("<script>");
        out.println("alert(\"" + specialCharSafe(e.getMessage(), true) + "\");");
        out.println("</script>");
      } catch(IOException ioe) {
        throw new JspTagException("Jsp tag error writing to response stream.");
      }
    } catch(IOException e) {
      throw new JspTagException("Jsp tag error writing to response stream.");
    }
    // Also runs after a handler failure, but not when a JspTagException leaves the method.
    modelId = modelIdAttribute;

    Logger.traceExit(pageContext.getServletContext(), this, "doEndTag");
    
    // The rest of the page is always processed.
    return EVAL_PAGE;
  }
}
