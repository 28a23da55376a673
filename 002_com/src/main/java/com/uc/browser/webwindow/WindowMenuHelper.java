package com.uc.browser.webwindow;

import android.content.Context;

/** Made once per controller by WebWindowController2.getWindowMenuHelper, with its context. */
final class WindowMenuHelper {
    final Context context;
    final WebWindowController2 controller;

    WindowMenuHelper(Context context, WebWindowController2 controller) {
        this.context = context;
        this.controller = controller;
    }
}
