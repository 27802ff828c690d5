package com.ibm.jsw.taglib;

/**
  * <p>Attaches event handler functionality to an HTML window or frame.
  * Used with the &#60;jswt:listTableObject&#62; tag.</p>
  * 
  * <code><pre>
  * &#60;%=JswTagSupport.generateJavaScript()%&#62;
  * &#60;html&#62;
  * &lt;body&gt;
  *    &lt;jswt:listTable id='<i>controlId</i>' model='<i>sessionBeanName</i>'
  *       modelHandler='<i>modelHandlerName</i>' multiSelect='boolean'
  *       selected='<i>selectionList</i>' selectedIds='<i>selectionIds</i>' allowNoSelect='boolean'
  *       idProperty='<i>beanIdPropertyName</i>' href='<i>resourceUrl</i>' width='<i>percentTableWidth</i>'
  *       simpleStyle='boolean' showHeaders='boolean' rows='<i>rowCount</i>' 
  *       height='<i>tableHeight</i>'/&#62;
  *    &lt;jswt:handler id='<i>handlerId</i>' attachedTo='<i>controlIdRef</i>'&#62;
  *       &lt;jswt:mapping event='<i>jswEvent</i>' action='<i>javaScriptAction</i>' args='<i>javaScriptCommand</i>'/&#62;
  *       &lt;jswt:mapping event='<i>jswEvent2</i>' action='<i>javaScriptAction2</i>' args='<i>javaScriptCommand2</i>'/&#62;
  *    &lt;/jswt:handler&#62;
  *    &lt;jswt:listTableObject listTable='<i>controlIdRef</i>'&#62;
  *        &lt;jswt:listTableTextItem id='<i>objectId</i>' label='<i>userFriendlyName</i>' /&#62;
  *        &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName</i>' /&#62;
  *        &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName2</i>' /&#62;
  *        &lt;jswt:listTableItem name='<i>columnName</i>' property='<i>beanPropertyName3</i>' /&#62;
  *    &lt;/jswt:listTableObject&#62;
  *    &lt;jswt:listTableWindowHandler id='<i>windowHandlerId</i>' attachedTo='<i>controlIdRef</i>'/&#62;
  *    &lt;jswt:listTableWindowForm id='<i>formId</i>' windowHandler='<i>windowHandlerIdRef</i>' 
  *       attachedTo='<i>frameId</i>'/&#62;
  *    &lt;jswt:listTableWindowFormObject idref='<i>objectId</i>'/&#62;
  *    &lt;jswt:listTableWindowForm id='<i>formId2</i>' windowHandler='<i>windowHandlerIdRef</i>' 
  *       attachedTo='<i>frameId2</i>'/&#62;
  *    &lt;jswt:listTableWindowFormObject idref='<i>objectId</i>'/&#62;
  *    &lt;jswt:frame id='<i>frameId</i>'/&#62;
  *    &lt;jswt:frame id='<i>frameId2</i>'/&#62;
  * &lt;/body&#62;
  * &lt;/html&#62;
  * </pre></code>
  */

public class ListTableWindowHandlerTag extends HandlerTag
{
   /********************************************************************
   *                        CLASS CONSTANT DECLARATIONS
   *********************************************************************/

   private static final String copyright =
   "Licensed Materials - Property of IBM\n\n5724-B88\n\n\u00a9 Copyright IBM Corp.  2001, 2002";
   

   /********************************************************************
   *                           METHODS
   *********************************************************************/

    /**
     * Returns the predefined mappings for this handler tag.  If there are
     * no predefined mappings then return null.
     *
     *    Result type:     HandlerMappingTag[];
     */
    @Override
    public HandlerMappingTag[] getPredefinedMappings()
    {
        HandlerMappingTag[] mappings = new HandlerMappingTag[2];
        
        mappings[0] = new HandlerMappingTag();
        mappings[0].setEvent("onRowSelect");
        mappings[0].setAction("doLoad");
        // The selected row index is sent to the loaded page as the jsw_selected_index parameter.
        mappings[0].setArgs("'jsw_selected_index=' + event.source.currentRow");

        mappings[1] = new HandlerMappingTag();
        mappings[1].setEvent("onDeselect");
        // On deselect, the window is loaded with a blank page.
        mappings[1].setAction("doLoadBlank");
        
        return mappings;    
    }

    /**
     * Returns the control specific part of the var name for the JavaScript object representing the 
     * control.
     * 
     * <p>e.g. for ListTable, the value would be 'jswListTable'.</p>
     * <p>Note: This excludes the HTML tag id.</p>
     */
    @Override
    public String getJsTargetVarBaseName()
    {
        // No control-specific base name is supplied for this handler.
        return null;
    }

    /**
     * Returns the class name of the JavaScript object implementing event handling (turned into a 
     * var name when appended to 'jsw').
     * @see getJsVarName()
     */
    @Override
    public String getJsHandlerClassName()
    {
        return "jswWindowHandler";
    }
}
