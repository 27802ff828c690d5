package com.ibm.jsw.taglib;

/**
 * Tree Window Handler
 */
public class TreeWindowHandlerTag extends HandlerTag
{
   private static final String d_copyrightNotice =
      "Licensed Materials - Property of Example Vendor" +
      "\n\n5724-B88" +
      "\n\n\u00a9 Copyright Example Vendor  2001, 2002" ;

   /**
    * Return an array of predefined mappings between events and default actions
    * applicable for the handler.
    *
    * @return HandlerMappingTag[]
    */
   @Override
   public HandlerMappingTag[] getPredefinedMappings()
   {
      // Selecting a node loads content and deselecting loads a blank page, so the window never
      // keeps showing a node that is no longer selected.
      HandlerMappingTag[] predefinedMappings = new HandlerMappingTag[2];

      predefinedMappings[0] = new HandlerMappingTag();
      predefinedMappings[0].setEvent("onNodeSelect");
      predefinedMappings[0].setAction("doLoad");

      predefinedMappings[1] = new HandlerMappingTag();
      predefinedMappings[1].setEvent("onNodeDeselect");
      predefinedMappings[1].setAction("doLoadBlank");

      return predefinedMappings;
   }

   /**
    * Returns the base name of the corresponding JavaScript
    * variable name; this handler has none.
    *
    * @return String
    */
   @Override
   public String getJsTargetVarBaseName()
   {
      // Null because the window handler acts on the browser window, not on a named tag's script
      // variable; callers of this method must allow for null.
      return null;
   }

   /**
    * Return the name of the JavaScript Class of the handler, which
    * is used to instantiate an instance of the handler in JavaScript.
    *
    * @return String
    */
   @Override
   public String getJsHandlerClassName()
   {
      return "jswWindowHandler";
   }
}
