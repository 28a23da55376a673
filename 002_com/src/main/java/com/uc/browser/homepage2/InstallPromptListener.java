package com.uc.browser.homepage2;

import com.MelvaLor.model.StatsModel;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The first-install question whether to take over the home page data of an earlier install.
 */
public final class InstallPromptListener implements ClickInterceptor {
    final HomepageManager manager;

    public InstallPromptListener(HomepageManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId) {
            StatsModel.addCustomStats("knrcv_02");
            manager.restore();
        }
        dialog.dismiss();
        return true;
    }
}
