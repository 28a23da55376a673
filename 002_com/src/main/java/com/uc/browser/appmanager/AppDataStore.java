package com.uc.browser.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.MelvaLor.device.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The apps installed on the device, as the app manager shows them. scanApps() reads them from the
 * system (off the main thread); loadApps() publishes the last scan to the list (mode 0 a refresh,
 * 1 a full reload). Each app is {package name, version name, label}.
 */
public final class AppDataStore {
    private static AppDataStore sInstance;

    private static final HashMap scanned = new HashMap();
    private static final HashMap icons = new HashMap();
    private static final List loaded = new ArrayList();
    static int loadMode = -1;

    public static synchronized AppDataStore getInstance() {
        if (sInstance == null) {
            sInstance = new AppDataStore();
        }
        return sInstance;
    }

    /** Reads the user-installed apps from the package manager. */
    public static void scanApps() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        List packages = pm.getInstalledPackages(0);
        HashMap result = new HashMap();
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo info = (PackageInfo) packages.get(i);
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            result.put(info.packageName, new String[] { info.packageName,
                    info.versionName != null ? info.versionName : "", String.valueOf(app.loadLabel(pm)) });
        }
        synchronized (scanned) {
            scanned.clear();
            scanned.putAll(result);
        }
    }

    /** Publishes the last scan; getApps() returns it. */
    public static void loadApps(int mode) {
        synchronized (scanned) {
            loaded.clear();
            loaded.addAll(scanned.values());
        }
        loadMode = mode;
    }

    public static List getApps() {
        return loaded;
    }

    /** {package name, version name, label} of an installed app, or null. */
    public static String[] getAppInfo(String packageName) {
        synchronized (scanned) {
            return (String[]) scanned.get(packageName);
        }
    }

    /** The app's icon, read once and kept, or null when the app is not installed. */
    public static Bitmap getIcon(String packageName) {
        Bitmap icon = (Bitmap) icons.get(packageName);
        if (icon != null) {
            return icon;
        }
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return null;
        }
        try {
            Drawable drawable = context.getPackageManager().getApplicationIcon(packageName);
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                icon = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(icon);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
            icons.put(packageName, icon);
            return icon;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
