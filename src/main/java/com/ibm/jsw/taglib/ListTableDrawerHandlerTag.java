package com.ibm.jsw.taglib;

/**
 * Override HandlerTag to provide predefined mappings for a drawer.
 */
public class ListTableDrawerHandlerTag extends HandlerTag
{
    /**
     * Copyright statement - not meant for public
     */
    private static final String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

    public ListTableDrawerHandlerTag()
    {
    }

    /**
     * Returns the predefined mappings for this handler that are needed to function with
     * the list table and drawer combo.
     * @return HandlerMappingTags[] The mappings.
     */
    public HandlerMappingTag[] getPredefinedMappings()
    {
        // Each row add, delete or duplicate resizes the drawer, since the table height changes.
        HandlerMappingTag[] tags = new HandlerMappingTag[3];
        tags[0] = new HandlerMappingTag();
        tags[0].setEvent("onRowAdd");
        tags[0].setAction("doResize");
        tags[1] = new HandlerMappingTag();
        tags[1].setEvent("onRowDelete");
        tags[1].setAction("doResize");
        tags[2] = new HandlerMappingTag();
        tags[2].setEvent("onRowDuplicate");
        tags[2].setAction("doResize");
        return tags;
    }

    /**
     * The jsVarBaseName of the drawer container.
     * @return String
     */
    public String getJsTargetVarBaseName()
    {
        // The handler targets the drawer container's JavaScript variable, so the drawer is the
        // object resized.
        return DrawerContainerTag.jsVarBaseName;
    }

    /**
     * The handler class name, jswDrawerHandler.
     * @return String
     */
    public String getJsHandlerClassName()
    {
        return "jswDrawerHandler";
    }

}
