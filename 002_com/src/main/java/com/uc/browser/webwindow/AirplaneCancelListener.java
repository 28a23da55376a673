package com.uc.browser.webwindow;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

/** Stops the airplane switch's animation when the no-network dialog is cancelled. */
final class AirplaneCancelListener implements DialogInterface.OnCancelListener {
    final WebWindowController2 controller;
    final AnimationDrawable animation;

    AirplaneCancelListener(WebWindowController2 controller, AnimationDrawable animation) {
        this.controller = controller;
        this.animation = animation;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        animation.stop();
    }
}
