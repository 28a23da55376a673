package com.uc.util.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

/** Puts shortcuts on the home screen: the browser itself, or a page that opens in it. */
public final class ShortcutHelper {

    static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String KEY_DESKTOP_SHORTCUT = "desktop_shortcut_created";

    private ShortcutHelper() {
    }

    /** A shortcut that opens the url in this browser, with a bitmap icon; the texts are toasted before and after. */
    public static void createShortcut(Context context, String title, String url, Bitmap icon, boolean webApp,
            String addHead, String addTail) {
        Intent shortcut = request(context, title, url, webApp);
        if (icon != null) {
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        send(context, shortcut, addHead, addTail);
    }

    /** As createShortcut, with the icon read from an image file. */
    public static void createShortcutFromPath(Context context, String title, String url, String iconPath,
            boolean webApp, String addHead, String addTail) {
        Bitmap icon = iconPath == null ? null : BitmapFactory.decodeFile(iconPath);
        createShortcut(context, title, url, icon, webApp, addHead, addTail);
    }

    /** A shortcut that starts the browser. */
    public static void createDesktopShortcut(Context context) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getApplicationInfo().loadLabel(context.getPackageManager()));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
        PrefsHelper.putBoolean(context, PrefsHelper.DEFAULT_FILE, KEY_DESKTOP_SHORTCUT, true);
    }

    /** Whether createDesktopShortcut has run on this install. */
    public static boolean hasDesktopShortcut(Context context) {
        return PrefsHelper.getBoolean(context, PrefsHelper.DEFAULT_FILE, KEY_DESKTOP_SHORTCUT);
    }

    public static void addDesktopShortcut(Context context) {
        createDesktopShortcut(context);
    }

    static Intent request(Context context, String title, String url, boolean webApp) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        open.setPackage(context.getPackageName());
        open.putExtra("webapp", webApp);
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        shortcut.putExtra("duplicate", false);
        return shortcut;
    }

    static void send(Context context, Intent shortcut, String addHead, String addTail) {
        if (addHead != null) {
            Toast.makeText(context, addHead, Toast.LENGTH_SHORT).show();
        }
        context.sendBroadcast(shortcut);
        if (addTail != null) {
            Toast.makeText(context, addTail, Toast.LENGTH_SHORT).show();
        }
    }
}
