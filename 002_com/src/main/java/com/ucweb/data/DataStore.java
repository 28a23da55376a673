package com.ucweb.data;

/**
 * Parameters follow DataManager's names in order: table name, then parent or item id, column name,
 * and value or default.
 */
public interface DataStore {

    public abstract boolean load(String str);

    public abstract boolean save(String str);

    public abstract int createItem(String str, int i);

    public abstract int getItemCount(String str, int i);

    public abstract int getItemId(String str, int i1, int i2);

    public abstract boolean deleteItem(String str, int i);

    public abstract String getItemString(String str, String str1,
            int i, String str2);

    public abstract int getItemInt(String str, String str1,
            int i1, int i2);

    public abstract int selectString(String str, int i, String str1, String str2);

    public abstract int selectInt(String str, int i1, String str1, int i2);


    public abstract boolean updateItemString(String str, String str1, String str2,
            int i);

    public abstract boolean updateItemInt(String str, String str1, int i1, int i2);
}
