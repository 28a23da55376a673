/*
 * Declares what a sync view offers its host: item binding, selection clearing, column and item
 * counts, its items, title and summary, and show, hide and refresh hooks.
 */
package com.uc.browser.cloudsync;

import com.uc.browser.ac.settings2.SettingItemView;
import com.uc.framework.WindowListener;

import java.util.List;

public interface NaviSyncView extends WindowListener {
    void bindItem(SettingItemView settingItemView);

    void clearSelection();

    int getColumnCount();

    int getCount();

    int getIndex();

    List getItems();

    String getSummary();

    String getTitle();

    void onHide();

    void onShow();

    void refresh();
}
