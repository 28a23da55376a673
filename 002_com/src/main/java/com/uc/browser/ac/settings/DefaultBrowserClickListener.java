/*
 * Handles the set-now button of DefaultBrowserSettingView. Each click counts a default_toset stat
 * and marks the DefaultBrowserManager singleton as confirmed with its dialog dismissed. It then
 * sends messages 1327 and 1325 through the manager's dispatcher, in that order, with no delay.
 */
package com.uc.browser.ac.settings;

import android.view.View;

import com.MelvaLor.model.StatsModel;
import com.uc.browser.ac.defaultbrowser.DefaultBrowserManager;

final class DefaultBrowserClickListener implements View.OnClickListener {

    final DefaultBrowserSettingView settingView;

    DefaultBrowserClickListener(DefaultBrowserSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onClick(View view) {
        DefaultBrowserManager manager = DefaultBrowserManager.getInstance();
        StatsModel.addCustomStats("default_toset");
        manager.confirmed = true;
        manager.dialogDismissed = true;
        manager.mDispatcher.sendMessage(1327, 0L);
        manager.mDispatcher.sendMessage(1325, 0L);
    }
}
