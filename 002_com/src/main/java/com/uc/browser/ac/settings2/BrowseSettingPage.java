/*
 * Settings page of type 4 that dispatches on the selected item's key. Toggle-like keys push
 * item.value straight to the host, and two of them also record a stats event. Choice keys such as
 * LinkOpenPolicy, ImageQuality and FormSave go to selectItem. UserAgentType takes one of two
 * routes depending on the international-version check. Unlisted keys receive only the base class
 * handling.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class BrowseSettingPage extends AbstractSettingsWindow {
    public BrowseSettingPage(Context context, SettingHost listener) {
        super(context, listener);
    }

    @Override
    protected final int getSettingType() {
        return 4;
    }

    @Override
    protected final String getSettingKey() {
        ResourceManager.getInstance().getResources();
        return ResourceStrings.getString(2012);
    }

    @Override
    public final void onItemSelected(SettingItemView item) {
        // Base handling runs before the key branches, for listed and unlisted keys alike.
        super.onItemSelected(item);
        String key = item.key;
        if ("EnableForceDefaultVLinkColor".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("LinkOpenPolicy".equals(key)) {
            // Choice entries go through selectItem instead of writing a value directly.
            selectItem(item);
        } else if ("LinkUnderline".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("IsShowZoomWidget".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("EnableInputEnhance".equals(key)) {
            this.listener.putValue(key, item.value);
            StatsModel.addCustomStats("s_44");
        } else if ("ShowStatusBarOnFullScreen".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("AnimationIsOpen".equals(key)) {
            this.listener.putValue(key, item.value);
            StatsModel.addCustomStats("s_46");
        } else if ("StartupOpenPage".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("WebAppMode".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("OpenHWAC".equals(key)) {
            this.listener.putValue(key, item.value);
        } else if ("UserAgentType".equals(key)) {
            // When SettingModel reports the international version, the host runs action 19 in
            // place of the inline choice list used otherwise.
            if (SettingModel.isInternationalVersion()) {
                this.listener.performAction(19, null);
            } else {
                selectItem(item);
            }
        } else if ("ImageQuality".equals(key)) {
            selectItem(item);
        } else if ("FormSave".equals(key)) {
            selectItem(item);
        } else if ("EnableSwipeForwardOrBackward".equals(key)) {
            // Uses item.key, which equals key here, so this behaves like the other toggle
            // branches.
            this.listener.putValue(item.key, item.value);
        }
    }
}
