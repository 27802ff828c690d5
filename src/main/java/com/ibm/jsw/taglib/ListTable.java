package com.ibm.jsw.taglib;

/**
 * Common interface of the list table tags.
 *
 */
public interface ListTable {

    /**
     * @return boolean true if the table uses the simple style
     */
    public abstract boolean getSimpleStyle();

    /**
     * SetAnyColumnsDirectCellEdit.
     * @param anyColumnsDirectCellEdit
     */
    public abstract void setAnyColumnsDirectCellEdit(boolean anyColumnsDirectCellEdit);

    /**
     * Marks whether any column of the table is sortable.
     * @param anyColumnsSortable
     */
    public abstract void setAnyColumnsSortable(boolean anyColumnsSortable);

	/**
	 * Registers a column property together with its read format.
	 * @param columnId
	 * @param property
	 * @param readFormat
	 */
    public abstract void addProperty(String columnId, String property, String readFormat);

}
