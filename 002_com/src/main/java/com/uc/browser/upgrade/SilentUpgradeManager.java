/*
 * Coordinates the background download of the app's upgrade package through the shared silent
 * downloader, where upgrade tasks have download type 4. The constructor registers a
 * DownloadTaskListener that calls back into this object. The helper runnables share the
 * package-private fields downloading, infoChecked, savedInfo and upgradeInfo. startDownload
 * schedules an UpdateTaskRunnable to create the task two seconds later, checkPendingUpgrade
 * resumes or restarts a cached task, and checkDownloadedApk reports what package is on disk.
 */
package com.uc.browser.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.NetworkInfo;
import android.os.Handler;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.DownloadTaskManager;
import com.uc.browser.download.service.DownloadListener;
import com.uc.browser.download.service.SilentDownloader;
import com.uc.framework.NamedHandler;
import com.uc.util.async.BackgroundExecutor;
import com.uc.util.system.NetworkHelper;
import com.uc.util.system.StoragePaths;
import com.uc.util.system.SystemUtil;

import java.io.File;
import java.util.List;

public final class SilentUpgradeManager {
    /**
     * Config text read from silent_upgrade_info.config by loadInfoTask; it is null until loaded or
     * when reading fails.
     */
    String savedInfo;
    /**
     * Only startDownload sets this, always to true. While it is true, ApkInfoTask skips
     * checkPendingUpgrade.
     */
    boolean downloading;
    Handler uiHandler;
    Context context;
    /**
     * Marks that the size check for the current download has run; startDownload resets it.
     */
    boolean infoChecked;
    private DownloadListener downloadListener;
    UpgradeInfo upgradeInfo;
    private Handler workHandler;
    /**
     * The delayed runnable from the last startDownload. It is cancelled when a new one is
     * scheduled, so only the latest one creates a task.
     */
    private UpdateTaskRunnable pendingTask;
    private Runnable saveInfoTask;
    Runnable loadInfoTask;
    UpgradeCallback listener;

    public SilentUpgradeManager(Context context) {
        this.workHandler = new NamedHandler(getClass().getName() + "74", BackgroundExecutor.backgroundLooper());
        this.uiHandler = new NamedHandler(getClass().getName() + "75");
        this.downloading = false;
        this.infoChecked = false;
        this.downloadListener = new DownloadTaskListener(this);
        this.saveInfoTask = new SaveUpgradeInfoRunnable(this);
        this.loadInfoTask = new LoadUpgradeInfoRunnable(this);
        this.context = context;
        this.upgradeInfo = new UpgradeInfo();
        SilentDownloader.getInstance().addListener(this.downloadListener);
    }

    /**
     * Deletes the task's record by its id and then restarts that id on the downloader. A null task
     * is ignored.
     */
    static void removeTask(DownloadTask task) {
        if (task != null) {
            SilentDownloader.getInstance();
            DownloadTaskManager.deleteTask(task.getInt("download_taskid"));
            SilentDownloader.getInstance().restartTask(task.getInt("download_taskid"), true);
        }
    }

    /**
     * Returns true when the package file is absent, and otherwise the result of File.delete.
     */
    static boolean deleteUpgradeApk() {
        boolean result;
        String apkName = SilentUpgradeManager.getApkPath();
        File apkFile = new File(apkName);
        if (apkFile.exists()) {
            result = apkFile.delete();
            new StringBuilder("delete exists upgrade apk --> ").append(apkName).append(" result = ").append(result);
        } else {
            result = true;
            new StringBuilder("upgrade apk not exit --> ").append(apkName).append(" result = true");
        }
        return result;
    }

    public final boolean isWifiConnected() {
        NetworkInfo networkInfo = NetworkHelper.getActiveNetworkInfo(this.context);
        // Type 1 is ConnectivityManager.TYPE_WIFI, so a connected mobile network returns false, as
        // does having no active network.
        if (networkInfo == null || !networkInfo.isConnected() || networkInfo.getType() != 1) {
            return false;
        }
        return true;
    }

    public static boolean isWifiAutoUpdate() {
        return SettingModel.getBooleanValueByKey("DownloadWifiAutoUpdate");
    }

    /**
     * The variant check comes before the international one, so a build that is both gets
     * UCMobile01.apk.
     */
    static String getApkFileName() {
        String apkName = "UCMobile.apk";
        if (SystemUtil.isVariantBuild()) {
            return "UCMobile01.apk";
        }
        if (SettingModel.isInternationalVersion()) {
            apkName = "UCMobile02.apk";
        }
        return apkName;
    }

    public static String getApkPath() {
        boolean requireSlash;
        String path = StoragePaths.getSavePath();
        // A separator is added only when it is missing: "/sdcard/dl" becomes
        // "/sdcard/dl/UCMobile.apk", and "/sdcard/dl/" gets no second separator. A null path
        // yields the text "null/" before the name.
        if (path == null || !path.endsWith(File.separator)) {
            requireSlash = true;
        } else {
            requireSlash = false;
        }
        StringBuilder builder = new StringBuilder(String.valueOf(path));
        if (requireSlash) {
            builder.append(File.separator);
        }
        builder.append(SilentUpgradeManager.getApkFileName());
        return builder.toString();
    }

    /**
     * State 2 means the first type-4 task's file parses as a package with this app's package name,
     * and it fills uri, version and build. State 1 means only the first cached type-4 task's file
     * exists. State 0 means neither.
     */
    public final UpgradeCheckResult checkDownloadedApk() {
        UpgradeCheckResult result = new UpgradeCheckResult();
        // 4 is the download type of upgrade packages
        List<DownloadTask> tasks = SilentDownloader.getInstance().getTasksByType(4);
        if (tasks != null && tasks.size() > 0) {
            DownloadTask task = tasks.get(0);
            StringBuilder path = new StringBuilder();
            path.append(task.getString("download_taskpath"));
            path.append(task.getString("download_taskname"));
            PackageInfo packageInfo = this.context.getPackageManager().getPackageArchiveInfo(path.toString(), 0);
            if (packageInfo == null) {
                result.state = 0;
                result.uri = null;
            } else if (packageInfo.packageName == null || !packageInfo.packageName.equals(this.context.getPackageName())) {
                result.state = 0;
                result.uri = null;
            } else {
                result.state = 2;
                result.uri = task.getString("download_taskuri");
                result.downloadedVersion = packageInfo.versionName;
                result.downloadedBuild = String.valueOf(packageInfo.versionCode);
            }
        }
        // The cached check also runs when state 2 came with a null task URI. In that case the
        // state is overwritten only if the cached file exists.
        if (result.state == 0 || result.uri == null) {
            List<DownloadTask> cachedTasks = SilentDownloader.getInstance().getCachedTasksByType(4);
            if (cachedTasks == null || cachedTasks.size() <= 0) {
                result.state = 0;
                result.uri = null;
            } else {
                DownloadTask task = cachedTasks.get(0);
                StringBuilder cachedPath = new StringBuilder();
                cachedPath.append(task.getString("download_taskpath"));
                cachedPath.append(task.getString("download_taskname"));
                if (new File(cachedPath.toString()).exists()) {
                    result.state = 1;
                    result.uri = task.getString("download_taskuri");
                }
            }
        }
        return result;
    }

    final void startDownload(String taskUri, String url, String downloadUrl, String size, String value) {
        // With the Wi-Fi auto-update setting off, nothing happens: no flag is set, no task is
        // created and no statistic is recorded.
        if (isWifiAutoUpdate()) {
            if ("0".equalsIgnoreCase(value)) {
                StatsModel.addCustomStats("gbin_1");
            }
            this.downloading = true;
            if (this.pendingTask != null) {
                this.uiHandler.removeCallbacks(this.pendingTask);
            }
            // Restoring type-4 tasks and deleting the old package happen now and happen again when
            // the delayed runnable runs.
            SilentDownloader.getInstance().restoreTasksByType(4);
            SilentUpgradeManager.deleteUpgradeApk();
            this.upgradeInfo.taskUri = taskUri;
            this.pendingTask = new UpdateTaskRunnable(this, taskUri, url, downloadUrl);
            this.pendingTask.fullSize = size;
            this.pendingTask.downloadMode = value;
            // The task is created 2000 ms later on uiHandler. fullSize and downloadMode must be
            // set before posting, because the runnable reads them when it runs.
            this.uiHandler.postDelayed(this.pendingTask, 2000L);
            this.infoChecked = false;
        }
    }

    /**
     * Does nothing when Wi-Fi is not connected or no cached type-4 task exists, and only the first
     * cached task is considered.
     */
    public final void checkPendingUpgrade() {
        if (isWifiConnected()) {
            List<DownloadTask> tasks = SilentDownloader.getInstance().getCachedTasksByType(4);
            if (tasks != null && tasks.size() > 0) {
                DownloadTask task = tasks.get(0);
                String taskUri = task.getString("download_taskuri");
                String backupUrl = task.getExtra("safe_download_url");
                String url = task.getExtra("full_url");
                String size = task.getExtra("full_size");
                String value = task.getExtra("download_mode");
                StringBuilder result = new StringBuilder();
                result.append(task.getString("download_taskpath"));
                result.append(task.getString("download_taskname"));
                // If the task's file already exists, its URI is recorded and the task is paused.
                // Otherwise the download is started again from the URLs, size and mode stored in
                // the task's extras.
                if (new File(result.toString()).exists()) {
                    this.upgradeInfo.taskUri = task.getString("download_taskuri");
                    SilentDownloader.getInstance().pauseTask(task.getInt("download_taskid"));
                } else {
                    this.startDownload(taskUri, url, backupUrl, size, value);
                }
            }
        }
    }
}
