/*
 * Turns menu action codes 0 to 2 into calls on CloudSyncController. Code 0 resets the status, code
 * 1 moves to waiting and refreshes the panel, and code 2 enters the syncing state, sets the
 * syncing flag, starts a navi sync and then reports the start. Other codes do nothing.
 */
package com.uc.browser.cloudsync;

public final class SyncMenuHandler implements SyncMenuListener {
    private CloudSyncController controller = null;

    public SyncMenuHandler(CloudSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMenuAction(int i) {
        switch (i) {
            case 0:
                this.controller.resetSyncStatus();
                return;
            case 1:
                this.controller.setState(this.controller.getWaitingState());
                this.controller.refreshPanel();
                return;
            case 2:
                this.controller.setState(this.controller.getSyncingState());
                this.controller.setSyncing(true);
                NaviSyncManager.getInstance().startSync(2, 2);
                this.controller.onSyncStarted();
                return;
            default:
                return;
        }
    }
}
