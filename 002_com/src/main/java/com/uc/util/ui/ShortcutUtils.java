package com.uc.util.ui;

import android.content.Context;
import android.content.Intent;

/** Puts a page on the home screen with an icon from the app's resources. */
public final class ShortcutUtils {

    private ShortcutUtils() {
    }

    public static void createShortcut(Context context, String title, String url, int iconRes, String addHead,
            String addTail) {
        Intent shortcut = ShortcutHelper.request(context, title, url, false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, iconRes));
        ShortcutHelper.send(context, shortcut, addHead, addTail);
    }
}
