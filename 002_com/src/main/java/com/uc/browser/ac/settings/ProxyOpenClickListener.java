/*
 * Restarts the browser on each click by passing the controller's context and false to
 * BrowserRestarter.restart. The clicked view is not used.
 */
package com.uc.browser.ac.settings;

import android.view.View;

import com.uc.browser.BrowserRestarter;

final class ProxyOpenClickListener implements View.OnClickListener {

    final SettingsController controller;

    ProxyOpenClickListener(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        BrowserRestarter.restart(this.controller.mContext, false);
    }
}
