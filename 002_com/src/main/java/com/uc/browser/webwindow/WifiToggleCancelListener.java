package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

/** Stops both switch animations of the network dialog when it is cancelled. */
final class WifiToggleCancelListener implements DialogInterface.OnCancelListener {
    final WebWindowController2 controller;
    final AnimationDrawable wifiAnimation;
    final AnimationDrawable networkAnimation;

    WifiToggleCancelListener(WebWindowController2 controller, AnimationDrawable wifiAnimation,
            AnimationDrawable networkAnimation) {
        this.controller = controller;
        this.wifiAnimation = wifiAnimation;
        this.networkAnimation = networkAnimation;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        wifiAnimation.stop();
        networkAnimation.stop();
    }
}
