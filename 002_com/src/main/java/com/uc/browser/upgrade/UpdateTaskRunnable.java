/*
 * Creates the upgrade download task once the delay set by SilentUpgradeManager.startDownload has
 * passed.
 */
package com.uc.browser.upgrade;

import com.uc.browser.download.DownloadTask;
import com.uc.browser.download.service.SilentDownloader;

final class UpdateTaskRunnable implements Runnable {
    final SilentUpgradeManager owner;
    private String taskUri;
    private String fullUrl;
    private String safeUrl;
    /**
     * startDownload assigns fullSize and downloadMode after construction and before the runnable
     * is posted.
     */
    String fullSize;
    String downloadMode;

    public UpdateTaskRunnable(SilentUpgradeManager owner, String taskUri, String fullUrl, String safeUrl) {
        this.owner = owner;
        this.taskUri = taskUri;
        this.fullUrl = fullUrl;
        this.safeUrl = safeUrl;
    }

    @Override
    public final void run() {
        SilentDownloader.getInstance().restoreTasksByType(4);
        SilentUpgradeManager.deleteUpgradeApk();
        SilentDownloader.getInstance();
        DownloadTask task = SilentDownloader.createTask(this.taskUri, SilentUpgradeManager.getApkFileName());
        if (task != null) {
            // DownloadTaskListener and checkPendingUpgrade later read these extras to verify the
            // size and to restart the download.
            task.setExtra("full_url", this.fullUrl);
            task.setExtra("safe_download_url", this.safeUrl);
            task.setExtra("full_size", this.fullSize);
            task.setExtra("download_mode", this.downloadMode);
        }
        SilentDownloader.getInstance().addTask(task, false);
    }
}
