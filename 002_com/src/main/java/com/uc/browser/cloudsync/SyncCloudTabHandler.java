/*
 * Maps action codes from the cloud tab to calls on CloudSyncController. Codes 3 and 14 both return
 * to idle, reset the status and finish the sync, but only code 3 also refreshes the panel. Code 13
 * stops the sync and code 15 handles the sync button, and both move to the result state. Code 11
 * only starts a navi sync, and unlisted codes do nothing.
 */
package com.uc.browser.cloudsync;

import com.MelvaLor.model.StatsModel;

public final class SyncCloudTabHandler implements SyncMenuListener {
    private CloudSyncController controller = null;

    public SyncCloudTabHandler(CloudSyncController controller) {
        this.controller = controller;
    }

    @Override
    public final void onMenuAction(int i) {
        switch (i) {
            case 0:
                this.controller.setSyncing(false);
                return;
            case 3:
                this.controller.setState(this.controller.getIdleState());
                this.controller.resetSyncStatus();
                this.controller.onSyncFinished();
                this.controller.refreshPanel();
                return;
            case 11:
                NaviSyncManager.getInstance().startSync(2, 2);
                return;
            case 13:
                this.controller.onSyncStopped();
                this.controller.setState(this.controller.getResultState());
                return;
            case 14:
                this.controller.setState(this.controller.getIdleState());
                this.controller.resetSyncStatus();
                this.controller.onSyncFinished();
                return;
            case 15:
                this.controller.onSyncButtonClicked();
                this.controller.setState(this.controller.getResultState());
                StatsModel.addCustomStats("cloud_tab_synbtn");
                return;
            default:
                return;
        }
    }
}
