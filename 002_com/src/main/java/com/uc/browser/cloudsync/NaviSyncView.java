package com.uc.browser.cloudsync;

import com.uc.browser.ac.settings2.SettingItemView;
import com.uc.framework.ViewCallback;

import java.util.List;

/**
 * View contract for the sync settings page. bindItem receives each SettingItemView row.
 */
public interface NaviSyncView extends ViewCallback {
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
