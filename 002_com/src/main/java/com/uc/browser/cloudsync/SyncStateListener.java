/*
 * A callback that reports sync progress as a type, a progress count and a total.
 */
package com.uc.browser.cloudsync;

public interface SyncStateListener {
    void onSyncProgress(int type, int progress, int total);
}
