package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

/** Stops both switch animations of the network dialog when it is dismissed. */
final class NetworkToggleDismissListener implements DialogInterface.OnDismissListener {
    final WebWindowController2 controller;
    final AnimationDrawable wifiAnimation;
    final AnimationDrawable networkAnimation;

    NetworkToggleDismissListener(WebWindowController2 controller, AnimationDrawable wifiAnimation,
            AnimationDrawable networkAnimation) {
        this.controller = controller;
        this.wifiAnimation = wifiAnimation;
        this.networkAnimation = networkAnimation;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        wifiAnimation.stop();
        networkAnimation.stop();
    }
}
