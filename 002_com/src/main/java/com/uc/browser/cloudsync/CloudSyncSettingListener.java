package com.uc.browser.cloudsync;

import android.view.View;

import com.uc.widget.toolbar.ToolbarItem;

/**
 * Click callback extended with toolbar, setting entry and device row events.
 */
public interface CloudSyncSettingListener extends View.OnClickListener {

    public abstract void onToolbarItemClick(ToolbarItem toolbaritem);

    public abstract void onSettingItemClick(SettingEntry settingentry);

    public abstract void onDeviceItemClick(DeviceItem deviceitem);

    public abstract void onDeviceItemChanged(DeviceItem deviceitem);
}
