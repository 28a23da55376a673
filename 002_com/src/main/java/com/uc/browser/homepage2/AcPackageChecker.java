package com.uc.browser.homepage2;

import android.content.Context;

import com.uc.util.file.DirectoryCopier;

import java.io.File;

/**
 * Checks the app's home page data against its backup: when the data is missing or empty but the
 * backup is there, the backup is copied back. The check can run once external storage is
 * mounted.
 */
public final class AcPackageChecker {
    public static boolean isReady() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /** True when the data is in place after the check. */
    final boolean check(Context context) {
        HomepageManager manager = new HomepageManager(context);
        File live = new File(manager.getLiveDir());
        String[] files = live.list();
        if (files != null && files.length > 0) {
            return true;
        }
        File backup = new File(manager.getBackupDir());
        return backup.isDirectory() && DirectoryCopier.copy(backup.getAbsolutePath(), live.getAbsolutePath());
    }
}
