/*
 * Receives an upgrade task from DownloadTaskListener once its size check passes.
 */
package com.uc.browser.upgrade;

import com.uc.browser.download.DownloadTask;

public interface UpgradeCallback {
    void onTaskReady(DownloadTask downloadTask);
}
