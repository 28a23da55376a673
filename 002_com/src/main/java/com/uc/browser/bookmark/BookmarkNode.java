/*
 * Plain mutable record for a bookmark or folder entry, with constants for the type, property and
 * device-type values it carries.
 */
package com.uc.browser.bookmark;

public class BookmarkNode {
    public static final int BOOKMARK = 0;
    public static final String DEVICE_TYPE_PAD = "pad";
    public static final String DEVICE_TYPE_PC = "pc";
    public static final String DEVICE_TYPE_PHONE = "phone";
    public static final int DIRECTORY = 1;
    public static final int PROPERTY_NORMAL = 1;
    public static final int PROPERTY_PAD = 3;
    public static final int PROPERTY_PC = 2;
    public static final int ROOT_DIRECTORY_ID = 0;
    public String mDeviceTypeName;
    public int mKey;
    public int mLayer;
    public int mParentKey;
    /**
     * New nodes start with the normal property. BookmarkData retitles nodes whose property is the
     * PC or pad value.
     */
    public int mProperty = 1;
    public String mTitle;
    public int mType;
    public String mUrl;

    public static BookmarkNode getBookmarkNodeObject() {
        // Returns a new node with default field values on each call.
        return new BookmarkNode();
    }
}
