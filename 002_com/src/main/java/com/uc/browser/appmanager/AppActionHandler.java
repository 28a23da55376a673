package com.uc.browser.appmanager;

import android.graphics.Bitmap;

/**
 * What the app manager list does with the user's actions, and where it gets icons and labels.
 */
public interface AppActionHandler {
    void onItemClick(AppItem item);

    boolean onItemLongClick(AppItem item);

    void onUpdateAll();

    void reloadList();

    void startRefresh();

    Bitmap getIcon(String packageName);

    String getAppLabel(String packageName);
}
