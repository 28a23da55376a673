/*
 * Runs a task check with argument 0 when the scheduler's owner has a task manager. It does nothing
 * while that field is null.
 */
package com.uc.browser.download;

final class DelayedCheckRunnable implements Runnable {
    final DelayedTaskScheduler holder;

    DelayedCheckRunnable(DelayedTaskScheduler delayedTaskScheduler) {
        this.holder = delayedTaskScheduler;
    }

    @Override
    public final void run() {
        if (this.holder.owner.downloadTaskManager != null) {
            DownloadTaskManager downloadTaskManager = this.holder.owner.downloadTaskManager;
            DownloadTaskManager.checkTasks(0);
        }
    }
}
