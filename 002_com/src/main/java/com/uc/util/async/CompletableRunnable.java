package com.uc.util.async;

public final class CompletableRunnable implements Runnable {
    public boolean done = false;
    private final Runnable task;

    public CompletableRunnable(Runnable runnable) {
        this.task = runnable;
    }

    /**
     * done is set under this monitor so callers can wait() on it; if task throws, finished
     * stays false and no waiter is woken.
     */
    public final void run() {
        this.task.run();
        synchronized (this) {
            this.done = true;
            notifyAll();
        }
    }
}
