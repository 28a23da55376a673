package com.uc.util.ui;

import android.app.Activity;

/** The first start after a new install puts the browser's shortcut on the home screen. */
public final class NewInstallHelper {

    private NewInstallHelper() {
    }

    public static void handle(Activity activity) {
        if (activity != null) {
            ShortcutHelper.createDesktopShortcut(activity.getApplicationContext());
        }
    }
}
