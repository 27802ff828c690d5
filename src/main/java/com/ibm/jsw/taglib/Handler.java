package com.ibm.jsw.taglib;

/**
 * Tagging interface for handling mappings to the event.
 *
 * @canextend
 */
public interface Handler {
  /**
   * Returns any predefined event to action mappings.
   * @return array of mappings
   */
  public HandlerMappingTag[] getPredefinedMappings();

  /**
   * Returns the JavaScript target variable base name.
   *
   * @return jsTargetVarBaseName base name for JavaScript target variable
   */
  public String getJsTargetVarBaseName();

  /**
   * Returns the JavaScript handler class name.
   *
   * @return handlerClassName JavaScript handler class name
   */
  public String getJsHandlerClassName();
}
