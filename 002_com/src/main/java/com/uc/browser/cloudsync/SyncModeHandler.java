/*
 * Handles codes 1 to 3 like the menu handler, but code 2 enters syncing without starting a navi
 * sync. Code 3 returns to idle without resetting the status, and other codes do nothing.
 */
package com.uc.browser.cloudsync;

public final class SyncModeHandler implements SyncMenuListener {
    private CloudSyncController controller = null;

    public SyncModeHandler(CloudSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMenuAction(int i) {
        switch (i) {
            case 1:
                this.controller.refreshPanel();
                return;
            case 2:
                this.controller.setState(this.controller.getSyncingState());
                this.controller.setSyncing(true);
                this.controller.onSyncStarted();
                return;
            case 3:
                this.controller.setState(this.controller.getIdleState());
                return;
            default:
                return;
        }
    }
}
