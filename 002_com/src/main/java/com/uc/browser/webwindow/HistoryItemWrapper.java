package com.uc.browser.webwindow;

import android.webkit.WebHistoryItem;

/**
 * One entry of a BackForwardListWrapper: wraps either the platform item or the core item, and the
 * platform item is checked first. A wrapper of a missing item answers null.
 */
public final class HistoryItemWrapper {
    private WebHistoryItem systemItem;
    private com.MelvaLor.webkit.WebHistoryItem coreItem;

    public HistoryItemWrapper(WebHistoryItem systemItem) {
        this.systemItem = systemItem;
    }

    public HistoryItemWrapper(com.MelvaLor.webkit.WebHistoryItem coreItem) {
        this.coreItem = coreItem;
    }

    public String getUrl() {
        if (systemItem != null) {
            return systemItem.getUrl();
        } else if (coreItem != null) {
            return coreItem.getUrl();
        }
        return null;
    }

    public String getTitle() {
        if (systemItem != null) {
            return systemItem.getTitle();
        } else if (coreItem != null) {
            return coreItem.getTitle();
        }
        return null;
    }

    /** Data the browser keeps with the entry; only the core's entries hold any. */
    public Object getCustomData() {
        return coreItem == null ? null : coreItem.getCustomData();
    }

    public void setCustomData(Object data) {
        if (coreItem != null) {
            coreItem.setCustomData(data);
        }
    }
}
