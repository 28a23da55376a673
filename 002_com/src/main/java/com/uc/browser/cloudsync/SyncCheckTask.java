/*
 * Posted with a delay by NaviSyncManager.scheduleCheck, and reruns onAccountStateChanged with
 * change type 3.
 */
package com.uc.browser.cloudsync;

final class SyncCheckTask implements Runnable {

    final NaviSyncManager manager;

    SyncCheckTask(NaviSyncManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.onAccountStateChanged(3);
    }
}
