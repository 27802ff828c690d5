package com.ibm.jsw.taglib;

/**
 * TreeDrawerHandler tag handler class
 */
public class TreeDrawerHandlerTag extends HandlerTag {

    /**
     * The notice is kept as a constant in the class.
     */
    private static final String copyright = "Licensed Materials - Property of Acme Ltd." 
		+ "\n\n5724-B88\n\n"
		+ "\u00A9 Copyright Acme Ltd.  2001, 2002";
    
	/**
	 * Retrieve the predefined mappings
	 * @return HandlerMappingTag[] containing array of default mappings
	 */
	public HandlerMappingTag[] getPredefinedMappings() {
		// Both tree events map to the same drawer action, so expanding, collapsing or selecting a
		// node makes the drawer container resize to fit the tree.
		HandlerMappingTag[] mappings = new HandlerMappingTag[2];
		mappings[0] = new HandlerMappingTag ();
		mappings[0].setEvent("onToggleExpandCollapse");
		mappings[0].setAction("doResize");
		mappings[1] = new HandlerMappingTag ();
		mappings[1].setEvent("onNodeSelect");
		mappings[1].setAction("doResize");
		return mappings;
    }
    
   /**
     * Retrieve the JavaScript variable base name of the target component,
     * which is the drawer container.
     * @return String containing the target JavaScript variable base name
     */
    public String getJsTargetVarBaseName() {
       // The handler targets the drawer container rather than the tree, so its variable base name
       // is read from DrawerContainerTag.
       return com.ibm.jsw.taglib.DrawerContainerTag.jsVarBaseName;
    }


    /**
     * Retrieve the JavaScript handler class name
     * @return String containing the JavaScript handler class name
     */
    public String getJsHandlerClassName() {
        return "jswDrawerHandler";
    }
}
