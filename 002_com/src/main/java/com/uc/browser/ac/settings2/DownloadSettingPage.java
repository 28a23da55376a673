/*
 * Settings page of type 5 that routes item selections by key. Choosing SavePath remembers the item
 * and asks the host for action 20. The new path arrives later through setSavePath, which fills in
 * that remembered item. Other keys either open choice lists through selectItem or write the item's
 * value to the host, and two of them also record a stats event.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class DownloadSettingPage extends AbstractSettingsWindow {
    public DownloadSettingPage(Context context, SettingHost listener) {
        super(context, listener);
    }

    /**
     * Updates only when the remembered item is the SavePath entry. With nothing remembered, the
     * call does nothing.
     */
    public final void setSavePath(String savePath) {
        if (this.selectedItem != null && this.selectedItem.key.equals("SavePath")) {
            this.selectedItem.setValue(savePath);
        }
    }

    @Override
    protected final int getSettingType() {
        return 5;
    }

    @Override
    protected final String getSettingKey() {
        ResourceManager.getInstance().getResources();
        return ResourceStrings.getString(2013);
    }

    @Override
    public final void onItemSelected(SettingItemView item) {
        super.onItemSelected(item);
        String key = item.key;
        if ("SavePath".equals(key)) {
            // Stored before the action is requested, so a later setSavePath call can find it.
            this.selectedItem = item;
            this.listener.performAction(20, null);
        } else if ("ConcurrentTaskNum".equals(key)) {
            selectItem(item);
        } else if ("TaskWifiOnly".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("DownloadAutoRetryAfterError".equals(key)) {
            this.listener.putValue(key, item.value);
            StatsModel.addCustomStats("s_43");
        } else if ("DownloadWifiAutoDownload".equals(key)) {
            this.listener.putValue(key, item.value);
            StatsModel.addCustomStats("s_47");
        } else if ("TaskCreationNotice".equals(key)) {
            selectItem(item);
        } else if ("DownloadSmartLimitDownload".equals(key)) {
            this.listener.putValue(key, item.value);
        }
    }
}
