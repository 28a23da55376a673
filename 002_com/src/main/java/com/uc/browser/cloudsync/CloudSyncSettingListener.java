/*
 * Extends the platform view click callback with callbacks for toolbar items, setting entries and
 * sync-device rows, so one implementer can handle clicks from every part of the sync settings
 * screen.
 */
package com.uc.browser.cloudsync;

import android.view.View;

import com.uc.browser.ac.settings2.SettingItemView;
import com.uc.widget.toolbar.ToolbarItem;

public interface CloudSyncSettingListener extends View.OnClickListener {

    public abstract void onToolbarItemClick(ToolbarItem toolbaritem);

    public abstract void onSettingItemClick(SettingItemView settingentry);

    public abstract void onDeviceItemClick(SyncItem deviceitem);

    public abstract void onDeviceItemChanged(SyncItem deviceitem);
}
