/*
 * Holds a bookmark list and a shared export string. Each read of the list relabels nodes by
 * property before returning it, so the titles of PC and pad nodes are replaced with localized
 * strings every time.
 */
package com.uc.browser.bookmark;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;

public class BookmarkData {
    /**
     * Static, so one export string is shared by all instances until it is replaced.
     */
    private static String m_bookmarkData = null;
    private ArrayList m_VecBookmark = new ArrayList();

    public static String getExportData() {
        return m_bookmarkData;
    }

    public static void setExportData(String str) {
        m_bookmarkData = str;
    }

    public ArrayList getVecBookmark() {
        // Titles are overwritten in place on the live list, and the list itself is returned. Nodes
        // with the normal property keep their own titles.
        Iterator it = this.m_VecBookmark.iterator();
        while (it.hasNext()) {
            BookmarkNode bookmarkNode = (BookmarkNode) it.next();
            if (bookmarkNode.mProperty == 2) {
                ResourceManager.getInstance().getCurrent();
                bookmarkNode.mTitle = ResourceStrings.getString(1403);
            } else if (bookmarkNode.mProperty == 3) {
                ResourceManager.getInstance().getCurrent();
                bookmarkNode.mTitle = ResourceStrings.getString(1404);
            }
        }
        return this.m_VecBookmark;
    }

    public static BookmarkData getBookmarkObject() {
        // Each call returns a new, empty instance.
        return new BookmarkData();
    }
}
