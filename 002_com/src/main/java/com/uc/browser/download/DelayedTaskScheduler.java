/*
 * Debounces the delayed task check on the owner's handler.
 */
package com.uc.browser.download;

final class DelayedTaskScheduler {
    Runnable action;
    final DownloadConfig owner;

    private DelayedTaskScheduler(DownloadConfig downloadConfig) {
        this.owner = downloadConfig;
        this.action = new DelayedCheckRunnable(this);
    }

    DelayedTaskScheduler(DownloadConfig downloadConfig, byte b) {
        this(downloadConfig);
    }

    /**
     * Removing the pending run first keeps at most one queued. For example, calls at 0 s and 3 s
     * yield a single check at 8 s.
     */
    final void schedule() {
        this.owner.handler.removeCallbacks(this.action);
        this.owner.handler.postDelayed(this.action, 5000L);
    }
}
