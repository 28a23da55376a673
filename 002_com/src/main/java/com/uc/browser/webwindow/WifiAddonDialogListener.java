/*
 * Handles a prompt about one add-on. The positive button opens the add-on's settings URL, records
 * add-on stat "C13", closes the prompt and records "wifiauto_2". Checking the box records "C11"
 * and refreshes the add-on state.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;
import com.uc.addon.engine.AddonInfo;
import com.uc.util.system.SystemUtil;
import com.uc.widget.prompt.Dialog2;
import com.uc.widget.prompt.PromptListener;
import com.uc.widget.prompt.PromptContainer;

final class WifiAddonDialogListener implements PromptListener
{
    final WebWindowController2 window;
    final AddonInfo addonItem;
    
    WifiAddonDialogListener(final WebWindowController2 window, final AddonInfo addonItem) {
        super();
        this.window = window;
        this.addonItem = addonItem;
    }
    
    @Override
    public final void onButtonClick(final PromptContainer dialogController, final int n, final int n2) {
        // Other buttons do nothing and leave the prompt open.
        if (n2 == Dialog2.BUTTON_POSITIVE) {
            SystemUtil.openUrl(this.addonItem.settingsUrl);
            StatsModel.addAddonSpacStat(this.addonItem.addonId, "C13");
            dialogController.close(n, true, false);
            StatsModel.addCustomStats("wifiauto_2");
        }
    }
    
    @Override
    public final void onCheckChanged(final int n, final boolean b) {
        // Unchecking is ignored; only a check records the stat and refreshes.
        if (b) {
            StatsModel.addAddonSpacStat(this.addonItem.addonId, "C11");
            WebWindowController2.refreshAddonState(this.window);
        }
    }
}
