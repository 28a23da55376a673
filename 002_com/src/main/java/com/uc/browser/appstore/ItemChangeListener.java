package com.uc.browser.appstore;

/**
 * Told whenever a field of an AppItem it listens to changes.
 */
public interface ItemChangeListener {
    void onItemChanged();
}
