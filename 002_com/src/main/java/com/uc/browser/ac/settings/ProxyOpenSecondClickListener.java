/*
 * Behaves like ProxyOpenClickListener: each click calls BrowserRestarter.restart with the
 * controller's context and false, ignoring the view.
 */
package com.uc.browser.ac.settings;

import android.view.View;

import com.uc.browser.BrowserRestarter;

final class ProxyOpenSecondClickListener implements View.OnClickListener {

    final SettingsController controller;

    ProxyOpenSecondClickListener(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        BrowserRestarter.restart(this.controller.mContext, false);
    }
}
