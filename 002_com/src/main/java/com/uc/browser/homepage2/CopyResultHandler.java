/*
 * Receives the result message from FileCopyTask. On success it hands the copied directory to
 * HomepageManager, copies the target to the backup path, and removes the target.
 */
package com.uc.browser.homepage2;

import android.os.Handler;
import android.os.Message;

import com.uc.util.file.DirectoryCopier;
import com.uc.util.file.FileUtils;

import java.io.File;

/**
 * 拷贝结果Handler：arg1 为 0 表示拷贝成功，此时由 HomepageManager 处理源目录与目标目录，
 * 成功后再将目标目录复制到备份目录，复制失败则清除备份目录；最后删除目标目录。
 */
final class CopyResultHandler extends Handler {
    final HomepageCopyTask task;
    final String sourcePath;
    final String targetPath;
    final String backupPath;

    CopyResultHandler(HomepageCopyTask task, String sourcePath, String targetPath, String backupPath) {
        // The no-argument Handler binds to the looper of the constructing thread, so messages are
        // handled on the thread that ran HomepageCopyTask.
        super();
        this.task = task;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.backupPath = backupPath;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only arg1 0 is handled; any other value, such as -1, leaves the paths untouched.
        switch (msg.arg1) {
        case 0:
            File sourceFile = new File(sourcePath);
            File targetFile = new File(targetPath);
            if (task.owner.copyDirectory(sourceFile, targetFile)) {
                if (!DirectoryCopier.copy(targetPath, backupPath)) {
                    FileUtils.deletePath(backupPath);
                }
            }
            // Reached in case 0 whether or not the owner's copy succeeded.
            FileUtils.deleteFile(targetFile);
            break;
        }
    }
}
