package com.uc.browser.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.MelvaLor.model.SettingFlags;
import com.uc.util.system.StoragePaths;

import java.io.File;

/**
 * Run once the window is ready: tells the system media scanner of the files saved in the
 * download folder since the last scan, so that pictures, music and videos show in other apps.
 */
public final class MediaScanTask implements Runnable {
    static final String LAST_SCAN_KEY = "media_scan_last_time";
    private static MediaScanTask sInstance;

    final Context context;

    private MediaScanTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaScanTask getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MediaScanTask(context);
        }
        return sInstance;
    }

    @Override
    public void run() {
        String dir = StoragePaths.getDownloadDirectory();
        if (dir == null) {
            return;
        }
        long lastScan = SettingFlags.getLongValue(LAST_SCAN_KEY);
        long now = System.currentTimeMillis();
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && files[i].lastModified() > lastScan) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(files[i])));
                }
            }
        }
        SettingFlags.setLongValue(LAST_SCAN_KEY, now);
    }
}
