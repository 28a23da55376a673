/*
 * Builds, once at class load, an int table that maps each bookmark type constant to a case number
 * from 1 to 7 for switch statements.
 */
package com.uc.browser.webwindow;

import com.uc.browser.bookmark.BookmarkType;

// Switch lookup table indexed by bookmark type constant.
final class BookmarkTypeOrdinals
{
    static final int[] ordinalMap;
    
    static {
        // The slot for a constant is its value minus one; slots never set stay 0, a value no case
        // uses.
        ordinalMap = new int[BookmarkType.values().length];
        // Each store has its own guard. A constant missing at run time (NoSuchFieldError) leaves
        // only its own slot at 0, and the following slots are still filled.
        try {
            BookmarkTypeOrdinals.ordinalMap[BookmarkType.FOLDER - 1] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            BookmarkTypeOrdinals.ordinalMap[BookmarkType.BOOKMARK - 1] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            BookmarkTypeOrdinals.ordinalMap[BookmarkType.HISTORY - 1] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            BookmarkTypeOrdinals.ordinalMap[BookmarkType.SEPARATOR - 1] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            BookmarkTypeOrdinals.ordinalMap[BookmarkType.TOOLBAR - 1] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            BookmarkTypeOrdinals.ordinalMap[BookmarkType.OTHER - 1] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            BookmarkTypeOrdinals.ordinalMap[BookmarkType.UNKNOWN - 1] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
    }
}
