package com.ibm.jsw.taglib;

import javax.servlet.http.HttpServletRequest;

/**
 * defines an interface for the retrieval of new items to be added to a container in the UI. A class implementing this interface may be associated with the table
 * as a "jsw.expandDemandHandler".
 * <P>Requirements:</P>
 * An object that implements the ExpandDemandHandler interfaces may be associated with
 * the list item display as a jsw.expandDemandHandler tag.
 *<ol>
 *	<li>One method is provided for retrieving items for a container list item in the UI.
 *  <li>getChildItems - Returns the items to be added as child items to the list tabel view identified by a parent ID.
 *</ol>
 */
/*
** Implementation Notes
** --------------------
** #start-interface=NodeDemandHandler
**
*/

public interface ExpandDemandHandler {
	/**
	 *  Method called to get the child item models of a given parent item in the list item view.
	 *  <ul>
	 *  <li>Receives parent item id from the list table view.
	 *  <li>Gets the parent item object from the model handler and
	 *		gets the sub items of the parent.
	 *  <li>Returns an array of items to the list table view
	 *  </ul>
	 *
	 */
	public Object[] getChildItems(String parentId, HttpServletRequest req, ObjectCache oCache)
			throws ModelHandlerException;
}
