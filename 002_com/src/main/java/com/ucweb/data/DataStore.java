/*
 * Declares the table-level operations that DataManager forwards to, with items named by int id and
 * children reached by parent id and position.
 */
package com.ucweb.data;

public interface DataStore {

    public abstract boolean load(String tablename);

    public abstract boolean save(String tablename);

    public abstract int createItem(String tablename, int uiParentId);

    public abstract int getItemCount(String tablename, int uiParentId);

    /**
     * Parent comes before position here, the order that DataManager's child aliases convert to.
     */
    public abstract int getItemId(String tablename, int uiParentId, int uiPosition);

    public abstract boolean deleteItem(String tablename, int uiItemId);

    /**
     * defValue lets an implementation return a fallback when the column has no value.
     */
    public abstract String getItemString(String tablename, String columnName,
            int uiItemId, String defValue);

    public abstract int getItemInt(String tablename, String columnName,
            int uiItemId, int defValue);

    public abstract int selectString(String tablename, int uiParentId, String columnName, String value);

    public abstract int selectInt(String tablename, int uiParentId, String columnName, int value);


    public abstract boolean updateItemString(String tablename, String columnName, String value,
            int uiItemId);

    public abstract boolean updateItemInt(String tablename, String columnName, int value, int uiItemId);
}
