package com.uc.util.common;

import android.content.Context;

import com.uc.util.ui.ShortcutHelper;

/** Whether the browser's home-screen shortcut has been made from this install. */
public final class ShortcutChecker {

    private ShortcutChecker() {
    }

    public static boolean hasShortcut(Context context) {
        return ShortcutHelper.hasDesktopShortcut(context);
    }
}
