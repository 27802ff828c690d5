package com.ibm.jsw.taglib;

import com.ibm.websphere.personalization.log.LogFactory;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

/**
 * FormListTableModelHandler defines a Model Handler backed by an array of model objects.
 *
 */
public class FormListTableModelHandler implements com.ibm.jsw.taglib.ModelHandler, JswTagConstants
{

	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n\n" +
		"5724-B88\n\n" +
		"© Copyright Example Vendor  2001, 2002";

	private static final com.ibm.websphere.personalization.log.Logger log = LogFactory.getLog(FormListTableModelHandler.class);

	private Class modelClass = null;					// class of the model objects
	private String idProperty = null; 					// name of the id property of the model objects
	private String modelArraySessionKey = null;			// session key for model array
	private Object[] modelArray = null;					// array of model objects
	/**
	 * Resolved on first use from the class of the first model passed in, then reused for every
	 * model.
	 */
	private Method idReadMethod = null;
	private String lastEditId = null;					// last id of the item edited
	/**
	 * -1 means no edit is in progress. validateItem uses this index to let an edited item keep its
	 * own id.
	 */
	private int lastEditIndex = -1;						// corresponding index of the item edited

	public FormListTableModelHandler() {
		super();
	}
	
	/**
	 * Set method for modelClass.
	 */
	public void setModelClass(Class modelClass) {
		this.modelClass = modelClass;
	}
	/**
	 * Set method for idProperty.
	 */
	public void setIdProperty(String idProperty) {
		this.idProperty = idProperty;
	}
	
	/**
	 * Get method for the modelArraySessionKey.
	 */
	public String getModelArraySessionKey() {
		return modelArraySessionKey; 
	}
	/**
	 * Set method for the modelArraySessionKey.
	 */
	public void setModelArraySessionKey(String key) {
		this.modelArraySessionKey = key; 
	}
	
	/**
	 * Get method for the modelArray.
	 */
	public Object[] getModelArray() { 
		return modelArray; 
	}
	/**
	 * Set method for the modelArray.
	 */
	public void setModelArray(Object[] modelArray) { 
		this.modelArray = modelArray; 
	}
	
	/**
	 * Get method for the lastEditId.
	 */
	public String getLastEditId() {
		return lastEditId; 
	}
	
	/**
	 * Get method for the lastEditIndex.
	 */
	public int getLastEditIndex() {
		return lastEditIndex; 
	}
	

	public boolean canAdd(String folderId) { 
		
		// implicitly allow
		return true; 
	}

	public boolean canEdit(String id) { 
		
		// implicitly allow
		return true; 
	}

	public boolean canDelete(String[] ids) {
		
		// implicitly allow
		return true; 
	}

	public boolean canDuplicate(String[] ids) { 
		
		// implicitly disallow
		return false; 
	}
	
	public boolean canMove(String[] ids) { 
		
		// implicitly disallow
		return false; 
	}

	public String getIdProperty() { 

		return idProperty; 
	}

	/**
	 * Returns null if the property is not found, its value is not a String, or the call fails.
	 * Errors are printed and not thrown.
	 */
	public String getItemId(Object model) {

		if (this.idReadMethod==null) {
			try {
				// find the read method for the specified property
				BeanInfo modelBeanInfo = Introspector.getBeanInfo(model.getClass());
				
				// iterate over property descriptors; save read method associated with idProperty
				PropertyDescriptor[] props = modelBeanInfo.getPropertyDescriptors();
				PropertyDescriptor pd = null;
				for (int i=0; i<props.length; i++) {
					pd = props[i];
					// Matches the property name exactly, for example id matches a bean with getId.
					if (idProperty.equals(pd.getName())) {
						this.idReadMethod = pd.getReadMethod();
						break;
					}
				}
			}
			catch (Exception e) { 
				e.printStackTrace();
			}
		}
		
		try {
			// use read method to obtain value of id property
			return (String) this.idReadMethod.invoke(model);
		}
		catch(Exception e) { 
			e.printStackTrace();
		}
		
		return null;
	}

	
	public String getItemDisplayName(Object model) {

		// Always returns an empty display name.
		String displayName = new String();

		return displayName;
	}

	
	/**
	 * Requires a JswTagUtility stored in the session under jswTagUtility.
	 */
	public String getConfirmDeleteMsg(String id, HttpServletRequest request) { 

		// get nationalized strings
		JswTagUtility jswTagUtility =
			(JswTagUtility)request.getSession().getAttribute(
			_keyJswTagUtility);
		
		String args[] = {id};
		
		// insert the item id
		return jswTagUtility.getString("folderConfirmDelete1", args); //$NON-NLS-1$
	}

	
	public String getConfirmDeleteMsg(String[] ids, HttpServletRequest request) { 

		// get nationalized strings
		JswTagUtility jswTagUtility =
			(JswTagUtility)request.getSession().getAttribute(
			_keyJswTagUtility);
		
		// Example: for ids a, b, c, d the arguments are "a, b, c" and "d". With exactly two ids,
		// no middle ids are joined.
		if (ids.length == 0) {
			// no ids given; use the generic message
			return jswTagUtility.getString("folderConfirmDelete0");
		} 
		else if (ids.length == 1) {
			// Default to another method
			return getConfirmDeleteMsg(ids[0], request);
		} 
		else {
			// Use the first and last selected ids.
			// Note: We already know that id array has at least 2 elements.
			Object[] args = {ids[0], ids[ids.length - 1]};
	
			// Concatenate middle ids to the first.
			for (int i = 1; i < ids.length - 1; i++) {
				// initialized above
				args[0] = args[0] + ", " + ids[i];
			}
	
			// Insert ids
			return jswTagUtility.getString("folderConfirmDelete2", args);
		}
	}

	
	public Object getItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// Linear scan. The first item whose id matches is returned, or null if none matches.
		for (int i=0; i<modelArray.length; i++) {
			if (id.equals(getItemId(modelArray[i]))) {
				return modelArray[i];
			}
		}
		
		return null;
	}
	
	public Object newItem(Object[] ids, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {
		try {
			// Needs a public no-argument constructor. On failure the error is printed and null is
			// returned.
			return modelClass.newInstance();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public Object editItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// Records the index so that validateItem excludes the item being edited from the
		// uniqueness check.
		for (int i=0; i<modelArray.length; i++) {
			if (id.equals(getItemId(modelArray[i]))) {
				this.lastEditId = id;
				this.lastEditIndex = i;		
				return modelArray[i];
			}
		}
		
		// In case we couldn't find the object, we must return null
		return null;		
	}
	
	// throws in case the child item is invalid
	public void validateItem(Object item, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// perform some basic validation to ensure id is not null and unique
		String id = getItemId(item);
		
		// check for null id
		if ((id == null) || (id.length()==0)) {
			throw new ModelHandlerException(
				((JswTagUtility)request.getSession().getAttribute(_keyJswTagUtility)).getString("formListTableValidate0"));
		}
		
		// check uniqueness by iterating over all items
		else {
			// With no edit in progress, lastEditIndex is -1, so any existing item with the same id
			// is rejected.
			for (int i=0; i<modelArray.length; i++) {
				if (id.equals(getItemId(modelArray[i])) && (i!=this.lastEditIndex))  {
					throw new ModelHandlerException(
							((JswTagUtility)request.getSession().getAttribute(_keyJswTagUtility)).getString("formListTableValidate1"));
				}
			}
		}
	}

	public void submitItem(Object item, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// A matching id means an update in place. Otherwise the item is appended.
		String id = getItemId(item);

		// search existing items to determine if this item is to be added or updated
		for (int i=0; i<modelArray.length; i++) {
			if (id.equals(getItemId(modelArray[i]))) {
				// Replaces the element within the existing array, so no new array is written to
				// the cache.
				modelArray[i] = item;
				this.lastEditId = null;
				this.lastEditIndex = -1;
				return;
			}
		}
		
		// this is an add -- so construct a new array with additional item included
		Object[] newModelArray = (Object[])Array.newInstance(modelClass, modelArray.length + 1);
		for (int i=0; i<modelArray.length; i++)
			newModelArray[i] = modelArray[i];
		newModelArray[modelArray.length] = item;

		// The cache is updated before the field so that both refer to the same new array.
		objectCache.setAttribute (modelArraySessionKey, newModelArray);
		modelArray = newModelArray;
		this.lastEditId = null;
		this.lastEditIndex = -1;
	}

	public void cancelItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		this.lastEditId = null;
		this.lastEditIndex = -1;
	
	}
	
	public void deleteItem(String id, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		if( log.isEntryExitEnabled() ){
			Object[] p = {id, request, objectCache};
			log.entering(FormListTableModelHandler.class.getName(), "deleteItem", p);
		}
		
		// construct a new array with deleted item removed; an id that is not there removes nothing
		int found = 0;
		for (int i=0; i<modelArray.length; i++)
			if (id.equals(getItemId(modelArray[i]))) found++;
		Object[] newModelArray = (Object[])Array.newInstance(modelClass, modelArray.length - found);
		int j = 0;				
		for (int i=0; i<modelArray.length; i++) {
			if (id.equals(getItemId(modelArray[i]))) {
				// this is the item to delete
				if( log.isDebugEnabled() ) 
					log.debug("deleteItem", "removed item", new Object[]{new Integer(i),
									modelArray[i]});
			} else {
				newModelArray[j++] = modelArray[i];
			}
		}
		objectCache.setAttribute(modelArraySessionKey, newModelArray);
		modelArray = newModelArray;
		
		if( log.isEntryExitEnabled() ){		
			log.exiting(FormListTableModelHandler.class.getName(), "deleteItem");
		}
	}
	
	public void deleteItems(String[] ids, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// Each delete replaces modelArray, so later ids are looked up in the already-shortened
		// array.
		for (int i=0; i<ids.length; i++) {
			deleteItem(ids[i], request, objectCache);
		}
		
	}
	
	public Object[] duplicateItems(String[] ids, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

		// Always returns null; canDuplicate also returns false.
		return null;
	}
	
	public void moveItems(String[] ids, String targetId, HttpServletRequest request, ObjectCache objectCache) throws ModelHandlerException {

	}
	
}
