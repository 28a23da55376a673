/*
 * Settings page of type 2 that reacts to item selections by key. Two keys ask the host to run
 * actions 18 and 17. Two toggle keys write the item's current value back through the host. Any
 * other key gets only the base class handling.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;

import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class AboutSettingPage extends AbstractSettingsWindow {
    public AboutSettingPage(Context context, SettingHost listener) {
        super(context, listener);
    }

    @Override
    protected final int getSettingType() {
        return 2;
    }

    @Override
    protected final String getSettingKey() {
        ResourceManager.getInstance().getResources();
        return ResourceStrings.getString(1961);
    }

    @Override
    public final void onItemSelected(SettingItemView item) {
        // The base handling runs first for every item, before any key-specific branch.
        super.onItemSelected(item);
        String key = item.key;
        if ("key_help".equals(key)) {
            this.listener.performAction(18, null);
            // The stats event is recorded only for the help entry, after its action is requested.
            StatsModel.addCustomStats("s_45");
        } else if ("key_check_update".equals(key)) {
            this.listener.performAction(17, null);
        } else if ("JoinUeImprovement".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("DownloadWifiAutoUpdate".equals(key)) {
            this.listener.putValue(key, item.value);
        }
    }
}
