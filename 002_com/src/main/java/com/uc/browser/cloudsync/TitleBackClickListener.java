/*
 * Click handler for the title bar's back button; each click forwards to the refresh method of the
 * window's presenter.
 */
package com.uc.browser.cloudsync;

import android.view.View;

final class TitleBackClickListener implements View.OnClickListener {
    final CloudSyncSettingWindow window;

    TitleBackClickListener(CloudSyncSettingWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.presenter.refresh();
    }
}
