package com.ibm.jsw.taglib;

/**
 *
 * Specialized handler to associate the list table with.
 * @ibm-no-doc
 */
/*
 * #start-tag=<jsw:listTableHandler
 *           id=   		    <- in HandlerTag
 *           deferWriteHtml=    <- Mapped to HandlerAttrSupport.setDeferWriteHtml
 *     #ifdef CSE
 *           onInit=             <- in HandlerTag
 *           onSelect=           <- in HandlerTag
 *           onClick=            <- in HandlerTag
 *           onContextMenu=      <- in HandlerTag
 *           onExpand=           <- in HandlerTag
 *           onContract=         <- in HandlerTag
 *           onSubTreeRetrieved= <- in HandlerTag
 *     #endif CSE
 *         />
 */
public class DrawerListTableHandlerTag extends HandlerTag {
	/**
	 * Get the mapping tags pre-defined for this handler.
	 * @return the mapping of the onDrawerClose event to the deselect action.
	 */
	@Override
	public HandlerMappingTag[] getPredefinedMappings() {
		// A fresh array is built on each call, so callers may change it without affecting later
		// calls.
		HandlerMappingTag[] predefinedMappings = new HandlerMappingTag[1];

		predefinedMappings[0] = new HandlerMappingTag();
		predefinedMappings[0].setEvent("onDrawerClose");
		// Closing a drawer deselects the list table inside it.
		predefinedMappings[0].setAction("deselect");

		return predefinedMappings;
	}

	/**
	 * Get the handler variable base name
	 * This routine must be overridden when concrete handler class is extended by different tag(s)
	 * @return the variable base name used in the tag class.
	 */
	@Override
	public String getJsTargetVarBaseName() {
		// This returns the list table base name rather than this tag's own, so the handler binds
		// to list table variables.
		return ListTableTag.jsVarBaseName;
	}

	/**
	 * Get the handler class name
	 * This routine must be overridden when concrete handler class is extended by different tag(s)
	 * @return the handler class name used in the tag class.
	 */
	@Override
	public String getJsHandlerClassName() {
		return "jswListTableHandler";
	}
}
