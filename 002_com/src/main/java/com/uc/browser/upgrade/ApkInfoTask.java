/*
 * Checks the upgrade package file in the background and removes it when it is of no use.
 * doInBackground parses the file into a PackageInfo and keeps its path in apkPath. onPostExecute
 * deletes the file in two cases: it cannot be parsed and no cached type-4 task points at it, or
 * its version code is below the installed one. It then asks the owner to resume a pending upgrade
 * unless a download is already running.
 */
package com.uc.browser.upgrade;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.MelvaLor.device.info.VersionUtil;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.util.system.StoragePaths;

import java.io.File;
import java.util.List;

final class ApkInfoTask extends AsyncTask {
    private String apkPath;
    final SilentUpgradeManager owner;

    ApkInfoTask(SilentUpgradeManager owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.parseApkInfo((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean deleteApk = true;
        PackageInfo info = (PackageInfo) result;
        SilentUpgradeManager manager = this.owner;
        if (this.apkPath != null) {
            File file = new File(this.apkPath);
            if (file.exists()) {
                // A null result means the file could not be parsed. The file survives only if the
                // first cached type-4 task's path plus name equals apkPath, ignoring case; a
                // cached task that does not match is removed.
                if (info == null) {
                    List<DownloadTask> tasks = SilentDownloader.getInstance().getCachedTasksByType(4);
                    if (tasks == null || tasks.size() <= 0) {
                        deleteApk = true;
                    } else {
                        DownloadTask task = tasks.get(0);
                        StringBuilder taskPath = new StringBuilder();
                        taskPath.append(task.getString("download_taskpath"));
                        taskPath.append(task.getString("download_taskname"));
                        if (this.apkPath.equalsIgnoreCase(taskPath.toString())) {
                            deleteApk = false;
                        } else {
                            SilentUpgradeManager.removeTask(task);
                            deleteApk = true;
                        }
                    }
                    if (deleteApk) {
                        new StringBuilder("delete installed upgrade apk --> ").append(StoragePaths.getSavePath());
                        file.delete();
                    }
                } else if ((VersionUtil.getVersionCode() > info.versionCode ? false : true) == false) {
                    new StringBuilder("delete installed upgrade apk because apk version is lower then current version--> ").append(StoragePaths.getSavePath());
                    file.delete();
                }
            }
        }
        if (!this.owner.downloading) {
            this.owner.checkPendingUpgrade();
        }
    }

    private PackageInfo parseApkInfo(String... path) {
        PackageInfo info = null;
        try {
            // Any exception, such as an empty array, returns null. apkPath then stays null, so
            // onPostExecute touches no file.
            this.apkPath = path[0];
            if (new File(this.apkPath).exists()) {
                info = owner.context.getPackageManager().getPackageArchiveInfo(this.apkPath, 0);
            }
        } catch (Exception e) {
        }
        return info;
    }
}
