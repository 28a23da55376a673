package com.uc.browser.download;

import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The failed-download dialog: its first button fetches the file again, for type 82 from the
 * task's full_url (the full package instead of the patch), else the same task from the start.
 */
final class FailDialogCallback implements ClickInterceptor {
    final DownloadTaskManager2 manager;
    final int failType;
    final DownloadTask task;

    FailDialogCallback(DownloadTaskManager2 manager, int failType, DownloadTask task) {
        this.manager = manager;
        this.failType = failType;
        this.task = task;
    }

    @Override
    public boolean onButtonClick(DialogBuilder2 dialog, int buttonId) {
        if (buttonId == DialogBuilder2.positiveButtonId && task != null) {
            if (failType == 82) {
                DownloadTask full = DownloadTask.create(task.getExtra("full_url"), task.getString("download_taskpath"),
                        task.getString("download_taskname"), task.getInt("download_type"), task.getInt("download_group"));
                DownloadTaskManager.removeTask(task, true, false);
                manager.downloadConfig.addTask(full, false, false);
            } else {
                DownloadTaskManager.restartTask(task.getInt("download_taskid"));
            }
        }
        return false;
    }
}
