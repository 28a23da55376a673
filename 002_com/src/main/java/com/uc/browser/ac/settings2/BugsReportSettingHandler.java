/*
 * Settings window with type code 8, titled from string resource 2089. After the base class handles
 * a tap, it stores the bug-report toggle's value through the listener under the item's key.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class BugsReportSettingHandler extends AbstractSettingsWindow {
    public BugsReportSettingHandler(Context context, SettingHost host) {
        super(context, host);
    }

    @Override
    protected final int getSettingType() {
        return 8;
    }

    @Override
    protected final String getSettingKey() {
		ResourceManager.getInstance().getResourceStrings();
        return ResourceStrings.getString(2089);
    }

    @Override
    public final void onItemSelected(SettingItemView item) {
        super.onItemSelected(item);
        String key = item.key;
        // Other keys get only the base handling.
        if ("EnableBugsReport".equals(key)) {
            this.listener.putValue(key, item.value);
        }
    }
}
