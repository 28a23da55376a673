package com.uc.browser.homepage2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.device.info.StoragePaths;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.file.DirectoryCopier;
import com.uc.util.file.FileUtils;

import java.io.File;

/**
 * The home page data kept on external storage by an earlier install ("homepage" under the
 * external data folder). On a first install the user is asked whether to take it over; taken
 * over, it is copied into the app (UCMobile/userdata/homepage), with a backup copy
 * (UCMobile/homepage_bak) that AcPackageChecker restores from when the app's copy is damaged.
 * A bookmark file in the data is saved into the bookmarks.
 */
public final class HomepageManager {
    static final String BOOKMARK_FILE = "bookmark.dat";

    public final Context context;
    public final Runnable checkRunnable;

    public HomepageManager(Context context) {
        this.context = context;
        this.checkRunnable = new Runnable() {
            @Override
            public void run() {
                if (AcPackageChecker.isReady()) {
                    Thread thread = new AcPackageCheckThread(new AcPackageChecker(), "CheckInstallAcPackageValid",
                            HomepageManager.this.context);
                    thread.setPriority(Thread.MIN_PRIORITY + 2);
                    thread.start();
                }
            }
        };
    }

    final String getBaseDir() {
        return context.getApplicationInfo().dataDir + "/UCMobile";
    }

    final String getSourcePath() {
        return StoragePaths.getExternalDataDir() + "/homepage";
    }

    final String getBackupDir() {
        return getBaseDir() + "/homepage_bak";
    }

    final String getLiveDir() {
        return getBaseDir() + "/userdata/homepage";
    }

    /** Whether an earlier install left home page data to take over. */
    public final boolean needsInstallPrompt() {
        String[] files = new File(getSourcePath()).list();
        return files != null && files.length > 0;
    }

    /** Takes the earlier install's data over, in the background. */
    public final void restore() {
        new Handler(Looper.getMainLooper()).post(new HomepageCopyTask(this));
        File bookmarks = new File(getSourcePath(), BOOKMARK_FILE);
        if (bookmarks.exists()) {
            byte[] data = FileUtils.readBytes(bookmarks);
            if (data != null) {
                BackgroundExecutor.postBackground(new BookmarkTask(this,
                        getBaseDir() + "/userdata/" + BOOKMARK_FILE, new String(data)));
            }
        }
    }

    /**
     * Puts the copied data (target, a fresh copy of source) in place as the app's home page data;
     * false when the copy fails.
     */
    final boolean copyDirectory(File source, File target) {
        if (!target.isDirectory()) {
            return false;
        }
        File live = new File(getLiveDir());
        if (live.exists()) {
            FileUtils.deletePath(live.getAbsolutePath());
        }
        return DirectoryCopier.copy(target.getAbsolutePath(), live.getAbsolutePath());
    }
}
