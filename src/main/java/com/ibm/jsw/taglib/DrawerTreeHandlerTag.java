package com.ibm.jsw.taglib;

/*
 * #start-tag=<jsw:treetableHandler
 *           id=
 *           onInit=
 *           onSelect=
 *           onClick=
 *           onContextMenu=
 *           onExpand=
 *           onContract=
 *           onSubTreeRetrieved=
 *         >
 */
public class DrawerTreeHandlerTag extends HandlerTag {
	/**
	 * Get the mapping tags pre-defined for this handler.
	 * @return the mapping of the onDrawerClose event to the deselect action.
	 */
	@Override
	public HandlerMappingTag[] getPredefinedMappings() {
		// Like the list table variant, this maps onDrawerClose to deselect, so closing a drawer
		// clears the selection in the tree.
		HandlerMappingTag[] predefinedMappings = new HandlerMappingTag[1];

		predefinedMappings[0] = new HandlerMappingTag();
		predefinedMappings[0].setEvent("onDrawerClose");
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
		// Binds to tree variables by reusing TreeTag's base name, so both names stay in step.
		return TreeTag.jsVarBaseName;
	}

	/**
	 * Get the handler class name
	 * This routine must be overridden when concrete handler class is extended by different tag(s)
	 * @return the handler class name used in the tag class.
	 */
	@Override
	public String getJsHandlerClassName() {
		return "jswTreeHandler";
	}
}
