/*
 * Swallows the back key for the dialog it is set on. onKey returns true only when the event's key
 * code is 4, KeyEvent.KEYCODE_BACK, so both the down and up events count as handled.
 */
package com.uc.browser.ac.settings;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    final SettingsController controller;

    BackKeyListener(SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return 4 == event.getKeyCode();
    }
}
