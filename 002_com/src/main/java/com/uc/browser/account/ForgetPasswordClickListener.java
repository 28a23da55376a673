/*
 * Forwards a click to the panel's listener as onLogout, and does nothing when no listener is set.
 */
package com.uc.browser.account;

import android.view.View;

final class ForgetPasswordClickListener implements View.OnClickListener {
    final LoginPanel panel;

    ForgetPasswordClickListener(LoginPanel panel) {
        this.panel = panel;
    }

    public final void onClick(View view) {
        if (this.panel.loginListener != null) {
            this.panel.loginListener.onLogout();
        }
    }
}
