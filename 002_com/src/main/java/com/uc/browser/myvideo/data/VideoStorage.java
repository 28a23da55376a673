package com.uc.browser.myvideo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.MelvaLor.device.AppContextHolder;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storages videos may be cached on: the primary external storage and, where the device has
 * one, the secondary card named by SECONDARY_STORAGE. The chosen one is kept in the "my_video"
 * preferences.
 */
public final class VideoStorage {
    public static final int NONE = 0;
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;

    private static int selected = -1;

    private VideoStorage() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.appContext;
        return context == null ? null : context.getSharedPreferences("my_video", Context.MODE_PRIVATE);
    }

    private static boolean usable(String path) {
        if (StringUtils.isEmpty(path))
            return false;
        File dir = new File(path);
        return dir.isDirectory() && dir.canWrite();
    }

    /** The primary storage's root, or null when it is not mounted. */
    public static String getPrimaryPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return null;
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? null : dir.getAbsolutePath();
    }

    /** The secondary card's root, or null when there is none to write on. */
    public static String getSecondaryPath() {
        String env = System.getenv("SECONDARY_STORAGE");
        if (StringUtils.isEmpty(env))
            return null;
        String primary = getPrimaryPath();
        for (String path : env.split(":")) {
            if (usable(path) && !path.equals(primary))
                return path;
        }
        return null;
    }

    public static List<String> getAvailableStorages() {
        List<String> list = new ArrayList<String>();
        String primary = getPrimaryPath();
        if (primary != null)
            list.add(primary);
        String secondary = getSecondaryPath();
        if (secondary != null)
            list.add(secondary);
        return list;
    }

    /** Drops a choice whose storage is gone, falling back to the primary one. */
    public static synchronized void refresh() {
        if (selected < 0) {
            SharedPreferences prefs = prefs();
            selected = prefs == null ? PRIMARY : prefs.getInt("video_storage", PRIMARY);
        }
        if (selected == SECONDARY && getSecondaryPath() == null)
            selected = PRIMARY;
        if (selected == PRIMARY && getPrimaryPath() == null)
            selected = getSecondaryPath() != null ? SECONDARY : NONE;
        if (selected == NONE && getPrimaryPath() != null)
            selected = PRIMARY;
    }

    public static synchronized int getSelected() {
        refresh();
        return selected;
    }

    public static synchronized void select(int storage) {
        selected = storage;
        SharedPreferences prefs = prefs();
        if (prefs != null)
            prefs.edit().putInt("video_storage", storage).commit();
    }

    /** Forgets the choice, so the primary storage is used again. */
    public static synchronized void reset() {
        select(PRIMARY);
    }

    /** The root of the chosen storage, or null when none is mounted. */
    public static String getStorageRoot() {
        switch (getSelected()) {
            case PRIMARY:
                return getPrimaryPath();
            case SECONDARY:
                return getSecondaryPath();
            default:
                return null;
        }
    }
}
