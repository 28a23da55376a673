/*
 * Removes the RunOnIdle from mainQueue's idle handlers, then runs that RunOnIdle's wrapped
 * runnable.
 */
package com.uc.util.ui;

final class IdleRunnable implements Runnable {
    final RunOnIdle runOnIdle;

    IdleRunnable(RunOnIdle runOnIdle) {
        this.runOnIdle = runOnIdle;
    }

    @Override
    public final void run() {
        RunOnIdle.mainQueue.removeIdleHandler(this.runOnIdle);
        this.runOnIdle.runnable.run();
    }
}
