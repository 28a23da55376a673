/*
 * Click handler for the title bar's help text: when the window has a presenter, it records a
 * custom stats event and then calls the presenter's onHide.
 */
package com.uc.browser.cloudsync;

import android.view.View;

import com.MelvaLor.model.StatsModel;

final class HelpClickListener implements View.OnClickListener {
    final CloudSyncSettingWindow window;

    HelpClickListener(CloudSyncSettingWindow window) {
        this.window = window;
    }


    @Override
    public final void onClick(View v) {
        if (window.presenter != null) {
            StatsModel.addCustomStats(" wee_12");
            window.presenter.onHide();
        }
    }
}
