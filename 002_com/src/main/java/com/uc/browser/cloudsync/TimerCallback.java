/*
 * Timer listener for NaviSyncManager. Each timeout sets hasSynced and schedules the same timer
 * again for SYNC_INTERVAL, so once the constructor starts it, it keeps firing.
 */
package com.uc.browser.cloudsync;

import com.uc.util.async.DelayedTimer;
import com.uc.util.async.TimerListener;

final class TimerCallback implements TimerListener {

    final NaviSyncManager manager;

    TimerCallback(NaviSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onTimeout(DelayedTimer self) {
        manager.hasSynced = true;
        manager.timer.schedule(NaviSyncManager.SYNC_INTERVAL);
    }
}
