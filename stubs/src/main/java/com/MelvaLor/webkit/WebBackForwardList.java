package com.MelvaLor.webkit;

import com.MelvaLor.Public.Interface.IWebBackForwardListClient;

import java.util.ArrayList;

/**
 * Stand-in for the native web engine's back/forward list (the libWebCore_UC renderer is not
 * rebuilt here): the visited pages of one web view and the current index. A new page drops the
 * entries after the current one.
 */
public class WebBackForwardList {
    private final ArrayList<WebHistoryItem> items = new ArrayList<WebHistoryItem>();
    private int currentIndex = -1;
    private boolean clearPending;
    private IWebBackForwardListClient client;

    public synchronized WebHistoryItem getCurrentItem() {
        return getItemAtIndex(currentIndex);
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    public synchronized WebHistoryItem getItemAtIndex(int index) {
        return index < 0 || index >= items.size() ? null : items.get(index);
    }

    public synchronized int getSize() {
        return items.size();
    }

    /** True while a clear is asked for and not yet done. */
    public synchronized boolean getClearPending() {
        return clearPending;
    }

    synchronized void setClearPending() {
        clearPending = true;
    }

    public synchronized void setClient(IWebBackForwardListClient client) {
        this.client = client;
    }

    /** Adds a visited page after the current one, dropping the forward entries. */
    synchronized void addHistoryItem(WebHistoryItem item) {
        while (items.size() > currentIndex + 1) {
            items.remove(items.size() - 1);
        }
        items.add(item);
        currentIndex = items.size() - 1;
        if (client != null) {
            client.onNewHistoryItem(item);
        }
    }

    synchronized void setCurrentIndex(int index) {
        if (index >= 0 && index < items.size()) {
            currentIndex = index;
            if (client != null) {
                client.onIndexChanged(items.get(index), index);
            }
        }
    }

    /** Keeps only the current entry. */
    synchronized void clear() {
        WebHistoryItem current = getCurrentItem();
        items.clear();
        if (current != null) {
            items.add(current);
        }
        currentIndex = items.size() - 1;
        clearPending = false;
    }

    /** A copy of the list, with the same current index. */
    public synchronized WebBackForwardList copy() {
        WebBackForwardList copy = new WebBackForwardList();
        copy.items.addAll(items);
        copy.currentIndex = currentIndex;
        return copy;
    }
}
