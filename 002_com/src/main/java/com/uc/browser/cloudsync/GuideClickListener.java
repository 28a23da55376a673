/*
 * Click handler for the sync window's guide text; each click calls clearSelection on the window's
 * presenter.
 */
package com.uc.browser.cloudsync;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final CloudSyncSettingWindow window;

    GuideClickListener(CloudSyncSettingWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.presenter.clearSelection();
    }
}
