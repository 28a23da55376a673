/*
 * Resets the owning CloudSyncWindow's refreshState to idle when its delayed post runs, then
 * updates the panel's state and, when its time text exists, its title and content.
 */
package com.uc.browser.cloudsync;

final class SyncRefreshTask implements Runnable {
    final CloudSyncWindow owner;

    SyncRefreshTask(CloudSyncWindow owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.refreshState = 0;
        if(owner.panel != null) {
            owner.panel.updateSyncState(owner.refreshState);
            CloudSyncSettingWindow panel = owner.panel;
            if(panel.syncTimeText != null) {
                panel.syncTimeText.setText(panel.presenter.getTitle());
                panel.refresh(false);
            }
        }
    }
}
