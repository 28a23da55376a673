package com.uc.browser.cloudsync;

/**
 * The cloud tab sync as its state handlers drive it: each state is a SyncMenuListener that takes
 * the sync's events and moves the controller to the next state.
 */
public interface CloudSyncController {
	SyncMenuListener getIdleState();

	SyncMenuListener getWaitingState();

	SyncMenuListener getSyncingState();

	SyncMenuListener getResultState();

	void setState(SyncMenuListener state);

	void setSyncing(boolean syncing);

	void resetSyncStatus();

	void refreshPanel();

	void onSyncStarted();

	void onSyncStopped();

	void onSyncFinished();

	void onSyncButtonClicked();
}
