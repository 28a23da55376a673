package com.uc.browser.addon.mgr;

import com.uc.addon.engine.AddonInfo2;
import com.uc.addon.engine.AddonListWriter;
import com.uc.framework.AddonManager;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The positive button of the uninstall prompt uninstalls the addon and refreshes the list.
 */
final class UninstallConfirmListener implements ClickInterceptor {
    final AddonManagerPage page;
    final AddonInfo2 addon;

    UninstallConfirmListener(AddonManagerPage page, AddonInfo2 addon) {
        this.page = page;
        this.addon = addon;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            AddonManager manager = AddonManager.getInstance();
            manager.uninstallAddon(addon.id);
            AddonListWriter.saveList(manager.getAddons());
            page.onAddonListChanged();
        }
        return false;
    }
}
