/*
 * Backs the reading settings window: it pads the inherited content container, gives the base
 * window a fixed type and a key string, and handles item selection. Four choice items are opened
 * through selectItem, while two on/off items write their current value straight through the
 * listener. After every base refresh, the image-quality item is enabled or disabled from the two
 * proxy settings, except in the international version.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class ReadSettingPanel extends AbstractSettingsWindow {
    public ReadSettingPanel(Context context, SettingHost dataSource) {
        super(context, dataSource);
        ResourceManager.getInstance().getResources();
        // Left and right get the same item padding, the top gets none and the bottom gets the
        // vertical item padding.
        int horizontalPadding = (int) ResourceStrings.getDimension(R.dimen.setting_item_padding_left_right);
        int bottomPadding = (int) ResourceStrings.getDimension(R.dimen.setting_item_padding_top_bottom);
        if (this.contentView != null) {
            this.contentView.container.setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding);
        }
    }

    @Override
    protected final int getSettingType() {
        return 7;
    }

    @Override
    protected final String getSettingKey() {
        ResourceManager.getInstance().getResources();
        return ResourceStrings.getString(2011);
    }

    /**
     * super runs first; the four choice keys then go to selectItem, the two toggle keys store the
     * item's current value through the listener, and any other key gets nothing more.
     */
    @Override
    public final void onItemSelected(SettingItemView settingItemView) {
        super.onItemSelected(settingItemView);
        String key = settingItemView.key;
        if ("KEY_CLOUDACCELERATE".equals(key)) {
            selectItem(settingItemView);
        } else if ("ImageQuality".equals(key)) {
            selectItem(settingItemView);
        } else if ("LayoutStyle".equals(key)) {
            selectItem(settingItemView);
        } else if ("PrereadOptions".equals(key)) {
            selectItem(settingItemView);
        } else if ("EnablePreloadReadMode".equals(key)) {
            this.listener.putValue(key, settingItemView.value);
        } else if ("PagePreferSimple".equals(key)) {
            this.listener.putValue(key, settingItemView.value);
        }
    }

    /**
     * The dependent items are updated after the base refresh, so the enabled state set here is
     * applied on top of whatever that refresh did.
     */
    @Override
    public final void refresh() {
        super.refresh();
        updateDependentItems();
    }

    public final void updateDependentItems() {
        // In the international version the image-quality item keeps whatever enabled state it
        // already had.
        if (!SettingModel.isInternationalVersion()) {
            SettingItemView settingItemView = findItemByKey("ImageQuality");
            if (settingItemView != null) {
                // Image quality is only adjustable while the proxy is on for some network.
                boolean enabled = SettingModel.getBooleanValueByKey("UCProxyMobileNetwork", false) || SettingModel.getBooleanValueByKey("UCProxyWifi", false);
                settingItemView.setEnabled(enabled);
            }
        }
    }
}
