/*
 * Gives one read-only view over either of two WebBackForwardList types: the platform one or the
 * second type imported by full name. Each constructor fills just one field. Every getter tries the
 * platform list first, then the other, and falls back to -1 or null when neither is set. All three
 * getters are synchronized on the wrapper.
 */
package com.uc.browser.webwindow;

import android.webkit.WebBackForwardList;

public final class BackForwardListWrapper {
    
    private WebBackForwardList systemList; // android.webkit.WebBackForwardList
    private com.MelvaLor.webkit.WebBackForwardList coreList;

    public BackForwardListWrapper(WebBackForwardList systemList) {
        this.systemList = systemList;
    }

    public BackForwardListWrapper(com.MelvaLor.webkit.WebBackForwardList coreList) {
        this.coreList = coreList;
    }

    /**
     * A result of -1 means no list is wrapped, which is distinct from the index an empty list
     * reports.
     */
    public synchronized int getCurrentIndex() {
        int i = -1;
        if (systemList != null) {
            i = systemList.getCurrentIndex();
        } else if (coreList != null) {
            i = coreList.getCurrentIndex();
        }
        return i;
    }

    /**
     * Wraps whatever the chosen list returns for index. The result is null only when neither list
     * is set.
     */
    public synchronized HistoryItemWrapper getItemAt(int index) {
        if (systemList != null) {
            return new HistoryItemWrapper(systemList.getItemAtIndex(index));
        } else if (coreList != null) {
            return new HistoryItemWrapper(coreList.getItemAtIndex(index));
        }
        return null;
    }

    /**
     * A result of -1 means no list is wrapped. An empty wrapped list reports its own size instead.
     */
    public synchronized int getSize() {
        int i = -1;
        if (systemList != null) {
            i = systemList.getSize();
        } else if (coreList != null) {
            i = coreList.getSize();
        }
        return i;
    }
}
