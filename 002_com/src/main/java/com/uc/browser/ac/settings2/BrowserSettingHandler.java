/*
 * Routes taps in a settings window by item key: most keys send a numbered action to the host
 * listener and often log a stats event, two toggles store their value directly, and several list
 * items go to selectItem. The default-browser item is kept in selectedItem so that
 * updateDefaultBrowser can write the result back later. onIndexChanged reads the language item
 * from selectedItem when it applies a choice. In the international build, state 1 turns off and
 * disables the preload read-mode toggle while preread options is at index 0.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.language.LanguageInfo;
import com.uc.browser.language.LanguageManager;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.List;

public final class BrowserSettingHandler extends AbstractSettingsWindow {
    public BrowserSettingHandler(Context context, SettingHost host) {
        super(context, host);
    }

    /**
     * Writes state only while the default-browser item is still the one held in selectedItem; if
     * nothing or another item is held, the call does nothing.
     */
    public final void updateDefaultBrowser(String state) {
        if (this.selectedItem != null && this.selectedItem.key.equals("KEY_DEFAULTBROWSER")) {
            this.selectedItem.setValue(state);
        }
    }

    /**
     * Shows the values that a settings reset restored.
     */
    public final void onSettingsReset() {
        // After refresh, the custom font size row is updated on its own, because its shown value
        // is read from UCCustomFontSize and not from the row's own key.
        refresh();
        refreshCustomFontSize();
    }

    public final void refreshCustomFontSize() {
        SettingItemView item = this.findItemByKey("UCCustomFontSizeLayout");
        if (item != null) {
            item.setValue(this.listener.getValue("UCCustomFontSize"));
        }
    }

    @Override
    protected final int getSettingType() {
        return 1;
    }

    @Override
    protected final String getSettingKey() {
		ResourceManager.getInstance().getResourceStrings();
        return ResourceStrings.getString(2009);
    }

    @Override
    public final void onItemSelected(SettingItemView item) {
        // The base class handles the tap first; keys with no branch below get only that handling.
        super.onItemSelected(item);
        String key = item.key;
        if ("UCCustomFontSizeLayout".equals(key)) {
            this.listener.performAction(1, null);
        } else if ("KEY_ROTATESCREEN".equals(key)) {
            this.selectItem(item);
            StatsModel.addCustomStats("s_35");
        } else if ("KEY_PAGEMODE".equals(key)) {
            this.listener.performAction(3, null);
            StatsModel.addCustomStats("s_36");
        } else if ("EnableSwipeForwardOrBackward".equals(key)) {
            this.listener.putValue(item.key, item.value);
        } else if ("nav_to_adv_filter".equals(key)) {
            this.listener.performAction(6, null);
            StatsModel.addCustomStats("s_37");
        } else if ("nav_to_download".equals(key)) {
            this.listener.performAction(7, null);
            StatsModel.addCustomStats("s_39");
        } else if ("MessageManagement".equals(key)) {
            this.listener.performAction(8, null);
            StatsModel.addCustomStats("s_40");
        } else if ("nav_to_browser_setting".equals(key)) {
            this.listener.performAction(9, null);
            StatsModel.addCustomStats("s_41");
        } else if ("setting_Laboratory".equals(key)) {
            this.listener.performAction(25, null);
        } else if ("FormSave".equals(key)) {
            this.selectItem(item);
        } else if ("CLEAR_DATA".equals(key)) {
            this.listener.performAction(11, null);
        } else if ("KEY_DEFAULTBROWSER".equals(key)) {
            // The item is stored before the action so updateDefaultBrowser can find it; the
            // argument is true only when the current value is exactly "1".
            this.selectedItem = item;
            boolean isDefault = item.value.equals("1");
            this.listener.performAction(12, Boolean.valueOf(isDefault));
        } else if ("KEY_ABOUT_UC".equals(key)) {
            this.listener.performAction(13, null);
            StatsModel.addCustomStats("s_42");
        } else if ("RESET_SETTING".equals(key)) {
            this.listener.performAction(14, null);
        } else if ("KEY_BRIGHTNESS".equals(key)) {
            this.listener.performAction(15, null);
            StatsModel.addCustomStats("s_49");
        } else if ("nav_to_speed_and_save".equals(key)) {
            this.listener.performAction(5, null);
            StatsModel.addCustomStats("s_50");
        } else if ("SystemSettingLang".equals(key)) {
            this.selectItem(item);
        } else if ("KEY_TRAFFIC".equals(key)) {
            this.listener.performAction(23, null);
        } else if ("KEY_CLOUDACCELERATE".equals(key)) {
            this.listener.performAction(16, null);
        } else if ("PrereadOptions".equals(key)) {
            this.selectItem(item);
        } else if ("EnablePreloadReadMode".equals(key)) {
            this.listener.putValue(key, item.value);
        }
    }

    @Override
    public final void onIndexChanged(int index) {
        // Only a choice for the language item is handled here; everything else goes to the base
        // class.
        if (this.selectedItem != null && this.selectedItem.key.equals("SystemSettingLang")) {
            // 切换语言
        	List<LanguageInfo> languages = LanguageManager.getLanguages();
            // A choice equal to the item's current language code changes nothing. Otherwise the
            // index is shown, the new code is stored under SystemSettingLang, and then action 21
            // and the stats event follow, in that order.
            if (index <= languages.size() && !this.selectedItem.value.equals(languages.get(index).languageCode)) {
                this.selectedItem.setIntValue(index);
                this.listener.putValue(this.selectedItem.key, languages.get(index).languageCode);
                this.listener.performAction(21, null);
                StatsModel.addCustomStats("a164");
            }
        } else {
            super.onIndexChanged(index);
        }
    }

    @Override
    protected final void onWindowStateChange(byte state) {
        super.onWindowStateChange(state);
        if (SettingModel.isInternationalVersion()) {
            if (state == 1) {
            	final SettingItemView readOptions = this.findItemByName("PrereadOptions");
                // Preread options at index 0 forces the read-mode toggle to "0" and disables it;
                // this method never enables it again.
                if (readOptions != null && readOptions.getIntValue() == 0) {
                    SettingItemView readMode = this.findItemByName("EnablePreloadReadMode");
                    if (readMode != null) {
                        readMode.setEnabled(false);
                        readMode.setValue("0");
                    }
                }
            }
        }
    }
}
