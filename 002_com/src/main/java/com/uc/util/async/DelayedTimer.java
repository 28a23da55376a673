/*
 * One-shot timer that posts itself to its own handler and calls the listener's onTimeout when the
 * delay elapses. Scheduling again first cancels any pending post, and a non-zero deadline marks a
 * timer as scheduled.
 */
package com.uc.util.async;

import android.os.Handler;

import com.uc.framework.NamedHandler;

public final class DelayedTimer implements Runnable {
    public boolean pending;
    public TimerListener listener;
    private Handler handler;
    private long deadline;

    public DelayedTimer() {
        this.pending = false;
        this.handler = new NamedHandler(getClass().getName() + "16");
    }

    public DelayedTimer(TimerListener timerListener) {
        this();
        this.listener = timerListener;
    }

    public final void schedule(long timeoutMs) {
        cancel();
        long currentTimeMillis = System.currentTimeMillis();
        this.pending = true;
        this.deadline = currentTimeMillis + timeoutMs;
        // The delay always equals timeoutMs: with now at 1000 and timeoutMs at 500, deadline is
        // 1500 and the post waits 500 ms.
        this.handler.postDelayed(this, this.deadline - currentTimeMillis);
    }

    public final void start(long timeoutMs) {
        schedule(timeoutMs);
    }

    public final void cancel() {
        if (this.deadline != 0) {
            this.deadline = 0;
            this.pending = false;
            this.handler.removeCallbacks(this);
        }
    }

    public final void run() {
        // pending is cleared before the listener runs, so the listener may reschedule.
        this.pending = false;
        if (this.deadline != 0 && this.listener != null) {
            this.listener.onTimeout(this);
        }
    }
}
