package com.ibm.jsw.taglib;

import javax.servlet.http.HttpServletRequest;

/**
  * Simple model handler used when moving items
  */

public class MoveModelHandler implements ModelHandler, JswTagConstants
{
   /********************************************************************
   *                      CLASS CONSTANT DECLARATIONS
   *********************************************************************/

   private static final String copyright =
   "Licensed Materials - Property of IBM\n\n5724-B88\n\n\u00a9 Copyright IBM Corp.  2001, 2002";
 
   /********************************************************************
   *                    CLASS VARIABLE DECLARATIONS
   *********************************************************************/
      
   SelectItem theOne = null;

   /** 
    * The model handler of the move target; asked whether items may be added when validating.
    */
   private ModelHandler targetModelHandler = null; 
 
   /********************************************************************
   *                      ATTRIBUTE METHODS
   *********************************************************************/

   /**
    * The model handler of the move target.
    */
   public ModelHandler getTargetModelHandler() {
      return targetModelHandler;
   }
   
   public void setTargetModelHandler(ModelHandler _targetModelHandler) {
      targetModelHandler = _targetModelHandler;
   }
      
   /********************************************************************
   *              PUBLIC METHODS FROM ModelHandler
   *********************************************************************/

   /**
    * Determines whether a user can add new items to a table
    */
   public boolean canAdd(String listId) {
      // Every permission is granted here; checks against the destination happen in validateItem
      // instead.
      return true;
   }

   /**
    * Determines whether a user can edit an existing item in a table
    */
   public boolean canEdit(String listId) {
      return true;
   }

   /**
    * Determines whether a user can delete an existing item from a table
    */
   public boolean canDelete(String[] listId) {
      return true;
   }
   
   /**
    * Determines whether a user can duplicate an existing item in a table
    */
   public boolean canDuplicate(String[] listId) {
      return true;
   }
   
   /**
    * Determines whether a user can move or reorder an existing item in a table
    */
   public boolean canMove(String[] listId) {
      return true;
   }

   /**
    * Returns the name of the property that will be used as the unique
    * identifier for this item when it is loaded into a JavaScript list
    * table object and can be used to identify the item from others in the
    * table.
    */
   public String getIdProperty() {
      return "id";
   }

   /**
    * Returns the unique id for this item within the table.
    */
   public String getItemId(Object item) {
      // Items handled here must be SelectItem instances, or a ClassCastException is thrown.
      return ((SelectItem)item).getId();
   }
  
   /**
    * Returns the name of the item in a human readable form.
    */
   public String getItemDisplayName(Object item) {
      return getItemId(item);
   }

   /**
    * Returns the confirm delete message for the input model object id.
    */
   public String getConfirmDeleteMsg(String itemId, HttpServletRequest request) {
      return null;
   }
   
   /**
    * Returns the confirm delete message for the input model object ids.
    */
   public String getConfirmDeleteMsg(String[] itemId, HttpServletRequest request) {
      return null;
   }

   /**
    * Returns the current item.
    */
   public Object getItem(String itemId, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
      return theOne;
   } 

   /**
    * Returns a new, empty item.
    */
   public Object newItem(Object[] properties, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
      return new SelectItem();
   }

   /**
    * Returns the current item.
    */
   public Object editItem(String itemId, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
      return theOne;
   }

   /**
    * Determines whether the input model object is valid before a save is
    * committed.
    */
   public void validateItem(Object model, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
      // The move is refused when the target handler will not accept the item's id as an add;
      // without a target handler every item passes.
      if (getTargetModelHandler() != null && !getTargetModelHandler().canAdd(getItemId(model)))
            throw new ModelHandlerException(((JswTagUtility)request.getSession().getAttribute(_keyJswTagUtility)).
                                                  getString("moveInvalidPermission"));
   }
      
   /**
    * Stores the input model object as the current item.
    */
   public void submitItem(Object model, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
      // Submitting replaces the single stored item that getItem and editItem return.
      theOne = (SelectItem) model;
   }
      
   /**
    * The method that is called if an editing operation is canceled.
    */
   public void cancelItem(String itemId, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
   }

   public void deleteItem(String itemId, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
   }
      
   public void deleteItems(String[] itemId, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
   }
      
   public Object[] duplicateItems(String[] itemId, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
      return null;
   }
   
   public void moveItems(String[] itemId, String targetId, HttpServletRequest request, ObjectCache cache) throws ModelHandlerException {
   }

}
