/*
 * Runs task on the current thread and then posts callback to the main-thread handler; if task
 * throws or callback is null, nothing is posted.
 */
package com.uc.util.async;

final class ChainedRunnable implements Runnable {
    final Runnable task;
    final Runnable callback;

    ChainedRunnable(Runnable runnable, Runnable runnable2) {
        this.task = runnable;
        this.callback = runnable2;
    }

    public final void run() {
        this.task.run();
        if (this.callback != null) {
            BackgroundExecutor.mainHandler.post(this.callback);
        }
    }
}
