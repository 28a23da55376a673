/*
 * Lowers the running pool thread to background priority 10 before the task runs, and reused
 * threads keep that priority.
 */
package com.uc.util.async;

import android.os.Process;

final class PriorityRunnable implements Runnable {
    final Runnable task;

    PriorityRunnable(Runnable runnable) {
        this.task = runnable;
    }

    public final void run() {
        Process.setThreadPriority(10);
        this.task.run();
    }
}
