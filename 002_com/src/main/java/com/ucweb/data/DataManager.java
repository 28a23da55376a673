/*
 * Holds one process-wide DataManager that forwards table and item operations to the DataStore
 * given at startup. init or register must run before getInstance, which otherwise throws
 * NotInitializedException. Once the instance is set, later init calls are ignored, so the first
 * store stays in use. Every data method passes its call to that store and returns the store's
 * result unchanged. The second group only renames calls and reorders (position, parent) arguments
 * into the store's (parent, position) order, with -1 as the parent of top-level items.
 */
package com.ucweb.data;

import com.uc.browser.errors.NotInitializedException;
import com.uc.util.async.Preconditions;

public class DataManager {

    /**
     * Null until the first init call and never reset afterwards.
     */
    private static DataManager instance = null;

    /**
     * Creates the instance only on the first call; a store passed on any later call is dropped
     * without error.
     */
    public static void init(DataStore datastore) {
        if (instance == null)
            instance = new DataManager(datastore);
    }

    /**
     * Throws NotInitializedException until init or register has run.
     */
    public static DataManager getInstance() {
        if (instance == null)
            throw new NotInitializedException(DataManager.class);
        return instance;
    }

    /**
     * Same as init: the store that the program registers at startup.
     */
    public static void register(DataStore datastore) {
        init(datastore);
    }

    private DataStore store;

    private DataManager(DataStore datastore) {
        // The store is checked for null before it is kept.
        Preconditions.check(datastore != null, "impl can't be null");
        store = datastore;
    }

    public final boolean load(String filename) {
        return store.load(filename);
    }

    public final boolean save(String filename) {
        return store.save(filename);
    }

    public final int createItem(String tablename, int uiParentId) {
        return store.createItem(tablename, uiParentId);
    }

    public final int getItemCount(String tablename) {
        // Passes -1 as the parent id, so this counts top-level items, the same as
        // getItemCount(tablename, -1).
        return store.getItemCount(tablename, -1);
    }

    public final int getItemCount(String tablename, int uiParentId) {
        return store.getItemCount(tablename, uiParentId);
    }

    public final int getItemId(String tablename, int uiParentId) {
        // Callers pass the position of a top-level item here: -1 is forwarded as the parent id.
        return store.getItemId(tablename, -1, uiParentId);
    }

    public final int getItemId(String tablename, int uiParentId, int uiPosition) {
        return store.getItemId(tablename, uiParentId, uiPosition);
    }

    public final boolean deleteItem(String tablename, int uiItemId) {
        return store.deleteItem(tablename, uiItemId);
    }

    public final String getItemString(String tablename, String columnName, int uiItemId, String defValue) {
        return store.getItemString(tablename, columnName, uiItemId, defValue);
    }

    public final int getItemInt(String tablename, String columnName, int uiItemId, int defValue) {
        return store.getItemInt(tablename, columnName, uiItemId, defValue);
    }

    public final int selectString(String tablename, int uiParentId, String columnName, String value) {
        return store.selectString(tablename, uiParentId, columnName, value);
    }

    public final int selectInt(String tablename, int uiParentId, String columnName, int value) {
        return store.selectInt(tablename, uiParentId, columnName, value);
    }

    public final boolean updateItemString(String tablename, String columnName, String value, int uiItemId) {
        return store.updateItemString(tablename, columnName, value, uiItemId);
    }

    public final boolean updateItemInt(String tablename, String columnName, int value, int uiItemId) {
        return store.updateItemInt(tablename, columnName, value, uiItemId);
    }

    // The names that callers use for the same calls. A child is addressed by its position under a
    // parent: (table, position, parent).

    public final int getCount(String tablename) {
        return getItemCount(tablename);
    }

    public final int getRowCount(String tablename) {
        return getItemCount(tablename);
    }

    /**
     * Resolves through getId, so getRowId("t", 3) ends as store.getItemId("t", -1, 3), the
     * top-level item at position 3.
     */
    public final int getRowId(String tablename, int uiPosition) {
        return getId(tablename, uiPosition);
    }

    public final int getChildCount(String tablename, int uiParentId) {
        return getItemCount(tablename, uiParentId);
    }

    /**
     * Fills in -1 as the parent, giving the same result as the two-argument getItemId.
     */
    public final int getId(String tablename, int uiPosition) {
        return store.getItemId(tablename, -1, uiPosition);
    }

    /**
     * Takes position before parent and swaps them for the store: getChildId("t", 2, 7) calls
     * store.getItemId("t", 7, 2), position 2 under parent 7.
     */
    public final int getChildId(String tablename, int uiPosition, int uiParentId) {
        return store.getItemId(tablename, uiParentId, uiPosition);
    }

    /**
     * Identical to getChildId; both call the store directly with the same swap.
     */
    public final int getChildItemId(String tablename, int uiPosition, int uiParentId) {
        return store.getItemId(tablename, uiParentId, uiPosition);
    }

    public final int createChild(String tablename, int uiParentId) {
        return createItem(tablename, uiParentId);
    }

    /**
     * Only int columns are matched here; a string match goes through selectString.
     */
    public final int findChild(String tablename, int uiParentId, String columnName, int value) {
        return selectInt(tablename, uiParentId, columnName, value);
    }

    public final boolean delete(String tablename, int uiItemId) {
        return deleteItem(tablename, uiItemId);
    }

    /**
     * Default handling is left to the store; DataManager adds none.
     */
    public final String getString(String tablename, String columnName, int uiItemId, String defValue) {
        return getItemString(tablename, columnName, uiItemId, defValue);
    }

    public final int getInt(String tablename, String columnName, int uiItemId, int defValue) {
        return getItemInt(tablename, columnName, uiItemId, defValue);
    }

    public final boolean setString(String tablename, String columnName, String value, int uiItemId) {
        return updateItemString(tablename, columnName, value, uiItemId);
    }

    public final boolean setInt(String tablename, String columnName, int value, int uiItemId) {
        return updateItemInt(tablename, columnName, value, uiItemId);
    }

}
