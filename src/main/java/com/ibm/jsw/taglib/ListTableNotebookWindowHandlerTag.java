package com.ibm.jsw.taglib;

/**
 * Event handler tag connecting a list table to a notebook window.
 */
public class ListTableNotebookWindowHandlerTag extends HandlerTag
{
    /**
     * Copyright statement - not meant for public
     */
    private static final String copyright = "Licensed Materials - Property of Example Corp\n\n5724-B88\n\n\u00a9 Copyright Example Corp.  2001, 2002";

    /**
     * The default constructor.
     */
    public ListTableNotebookWindowHandlerTag()
    {
    }

    /**
     * Returns the predefined mappings for this handler that are needed for
     * row selection and deselection events.
     * @return HandlerMappingTags[] The mappings.
     */
    public HandlerMappingTag[] getPredefinedMappings()
    {

        HandlerMappingTag[] tags = new HandlerMappingTag[2];
        tags[0] = new HandlerMappingTag();
        tags[0].setEvent("onRowSelect");
        tags[0].setAction("doRefreshNotebookOrLoad");
        // Selecting a row passes its index as "jsw_selected_index" when refreshing or loading the
        // notebook.
        tags[0].setArgs("'jsw_selected_index=' + event.source.currentRow");
        tags[1] = new HandlerMappingTag();
        tags[1].setEvent("onDeselect");
        // Deselecting loads a blank page so the notebook shows nothing for no selection.
        tags[1].setAction("doLoadBlank");

        return tags;
    }

    /**
     * Get the jsTargetVarBaseName, always null.
     * @return String
     */
    public String getJsTargetVarBaseName()
    {
        // Null means no target variable name is supplied for this handler.
        return null;
    }

    /**
     * Get the className, "jswWindowHandler"
     * @return String
     */
    public String getJsHandlerClassName()
    {
        return "jswWindowHandler";
    }

}
