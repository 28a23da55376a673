package com.uc.browser.download;

/** Hears whether a {@link DownloadTaskInfo} became a task. */
public interface TaskCreateCallback {
    void onTaskCreated(DownloadTaskInfo info, DownloadTask task);

    void onTaskCreateFailed(DownloadErrorCode code);
}
