/*
 * Resolves the source, homepage target, and backup paths from the owner. It then starts the
 * directory copy on a background executor, with a CopyResultHandler ready to process the outcome.
 */
package com.uc.browser.homepage2;

import com.uc.util.async.BackgroundExecutor;

/**
 * 主页拷贝任务：在后台将源目录拷贝到 getBaseDir() + "/homepage"，
 * 结果由 CopyResultHandler 处理。
 */
final class HomepageCopyTask implements Runnable {
    final HomepageManager owner;

    HomepageCopyTask(HomepageManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        System.currentTimeMillis();
        String sourcePath = owner.getSourcePath();
        String targetPath = owner.getBaseDir() + "/homepage";
        String backupPath = owner.getBackupDir();
        CopyResultHandler handler = new CopyResultHandler(this, sourcePath, targetPath, backupPath);
        // The Handler is created on the thread running this method, so that thread needs a Looper
        // to receive the copy result.
        BackgroundExecutor.postBackground(new FileCopyTask(owner, sourcePath, targetPath, handler));
        System.currentTimeMillis();
    }
}
