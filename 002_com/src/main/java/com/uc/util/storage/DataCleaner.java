package com.uc.util.storage;

import android.content.Context;

import com.MelvaLor.device.AppContextHolder;

import java.io.File;

/** On exit, removes the screenshots that sharing left in the cache folders. */
public final class DataCleaner {

    private DataCleaner() {
    }

    public static void cleanup() {
        Context c = AppContextHolder.appContext;
        if (c == null) {
            return;
        }
        clean(c.getCacheDir());
        clean(c.getExternalCacheDir());
    }

    private static void clean(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith("share_") && f.getName().endsWith(".png")) {
                f.delete();
            }
        }
    }
}
