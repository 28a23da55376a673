/*
 * Callback that DelayedTimer.run invokes when a scheduled, uncancelled timer fires.
 */
package com.uc.util.async;

public interface TimerListener {
    void onTimeout(DelayedTimer timer);
}
