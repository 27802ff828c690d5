package com.ibm.jsw.taglib;

import javax.servlet.http.HttpServletRequest;

/**
  * <p>Provides a way for application data to be added, edited, deleted, or
  * associated with a Web grid, tree table, or list table item.  Modifiable,
  * removeable data should implement the ModelHandler interface.</p>
  * 
  * <p>The following methods handle elements of the interaction between the
  * user and the server that are required for certain operations.</p>
  *
  * <table border=1 cellpadding=4 cellspacing=0>
  *    <tr><th>Method</th><th>Usage</th></tr>
  *    <tr><td>getIdProperty()</td><td>Determines the property name to be used as a unique identifier for all of the items.</td></tr>
  *    <tr><td>getItemId()</td><td>Returns the id of the sent model object.</td></tr>
  *    <tr><td>getItemDisplayName()</td><td>Returns the name of the input item in a human readable form.</td></tr>
  *    <tr><td>getConfirmDeleteMsg(String itemId, HttpServletRequest request)</td><td>Duplicate of the method following it except for single item instead of array.</td></tr>
  *    <tr><td>getConfirmDeleteMsg(String[] itemIds, HttpServletRequest request)</td><td>Returns the confirm delete message for the input model object ids.</td></tr>
  *    <tr><td>getItem(...)</td><td>Returns the model object that supports modification or null if not.</td></tr>
  *    <tr><td>newItem(...)</td><td>Returns the model object that supports being created or null if not.</td></tr>
  *    <tr><td>editItem(...)</td><td>Returns the model object that supports modification or null if not.</td></tr>
  *    <tr><td>validateItem(...)</td><td>Determines whether the input model object is valid before a save is committed.</td></tr>
  *    <tr><td>submitItem(...)</td><td>Perform any operations needed to submit the input model object to the back-end application.</td></tr>
  *    <tr><td>cancelItem(String itemId, ...)</td><td>The method that is called if an editing operation is canceled.</td></tr>
  * </table>
  */

public interface ModelHandler
{
   /********************************************************************
   *                       METHOD DECLARATIONS
   *********************************************************************/

   /**
    * Determines whether a user can add new items to a table.
    */
   public boolean canAdd(String listId);

   /**
    * Determines whether a user can edit an existing item in a table.
    */
   public boolean canEdit(String listId);

   /**
    * Determines whether a user can delete an existing item from a table.
    */
   public boolean canDelete(String[] listId);

   /**
    * Determines whether a user can duplicate an existing item in a table.
    */
   public boolean canDuplicate(String[] listId);

   /**
    * Determines whether a user can move or reorder an existing item in a table.
    */
   public boolean canMove(String[] listId);

   /**
    * Returns the name of the property that will be used as the unique
    * identifier for this item when it is loaded into a JavaScript list table
    * object and can be used to identify the item from others in the table.
    */
   public String getIdProperty();

   /**
    * Returns the unique id for this item within the table.
    */
   public String getItemId(Object item);

   /**
    * Returns the name of the item in a human readable form.
    */
   public String getItemDisplayName(Object item);

   /**
    * Returns the confirm delete message for the input model object id.
    */
   public String getConfirmDeleteMsg(String itemId, HttpServletRequest request);
   
   /**
    * Returns the confirm delete message for the input model object ids.
    */
   public String getConfirmDeleteMsg(String[] itemId, HttpServletRequest request);

   /**
    * Returns the model object that supports modification or null if not.
    */
   public Object getItem(String itemId, 
                         HttpServletRequest request, 
                         ObjectCache cache) throws ModelHandlerException;

   /**
    * Returns the model object that supports being created or null if not.
    */
   public Object newItem(Object[] properties, 
                         HttpServletRequest request, 
                         ObjectCache cache) throws ModelHandlerException;
      
   /**
    * Returns the model object that supports modification or null if not.
    */
   public Object editItem(String itemId, 
                          HttpServletRequest request, 
                          ObjectCache cache) throws ModelHandlerException;

   /**
    * Determines whether the input model object is valid before a save is
    * committed.
    */
   public void validateItem(Object model, 
                            HttpServletRequest request, 
                            ObjectCache cache) throws ModelHandlerException;
      
   /**
    * Perform any operations needed to submit the input model object to the
    * back-end application.
    */
   public void submitItem(Object item, 
                          HttpServletRequest request, 
                          ObjectCache cache) throws ModelHandlerException;
      
   /**
    * The method that is called if an editing operation is canceled.
    */
   public void cancelItem(String itemId, 
                          HttpServletRequest request, 
                          ObjectCache cache) throws ModelHandlerException;

   /**
    * The method that is called to delete the item represented by
    * the primary key.
    */
   public void deleteItem(String itemId, 
                          HttpServletRequest request, 
                          ObjectCache cache) throws ModelHandlerException;
   
   /**
    * The method that is called to delete the items represented by
    * the primary keys.
    */
   public void deleteItems(String[] itemId, 
                           HttpServletRequest request, 
                           ObjectCache cache) throws ModelHandlerException;

   /**
    * Duplicates the item or items represented by the primary keys.
    */
   public Object[] duplicateItems(String[] itemId, 
                                  HttpServletRequest request, 
                                  ObjectCache cache) throws ModelHandlerException;

   /**
    * Moves one or more items to the item with the given parent id.
    */
   public void moveItems(String[] itemId, 
                         String parentItemId, 
                         HttpServletRequest request, 
                         ObjectCache cache) throws ModelHandlerException;
}
