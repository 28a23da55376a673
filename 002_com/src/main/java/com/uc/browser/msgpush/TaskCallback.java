package com.uc.browser.msgpush;

/**
 * The background process that runs the tasks: told when one has finished, and asked to stop all.
 */
public interface TaskCallback {
    void onTaskFinished(BackgroundTask task);

    void stopAllTasks();
}
