package com.ibm.jsw.taglib;

/**
 * Thrown by a model handler or a converter when an item can't be read, validated or stored.
 * Its message is shown to the user, so it is already localized.
 */
public class ModelHandlerException extends Exception
{
   /**
    * The message is shown as given, so pass text already taken from the bundle.
    */
   public ModelHandlerException(String message) {
      super(message);
   }
}
