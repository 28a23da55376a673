package com.uc.browser.cloudsync;

import android.os.Message;

import com.MelvaLor.model.CloudSyncModel;
import com.uc.browser.account.UCAccountManager;
import com.uc.framework.BaseHandler;

/**
 * Controller 44, the cloud tab sync. Message 1465 syncs the open tabs now, 1470 (the window list
 * is about to show) takes the sync setting again, and 1471 empties this device's tab folder before
 * the open windows are written into it afresh. The sync's progress moves it through its states:
 * idle, waiting, syncing and result.
 */
public class CloudSyncSystem extends BaseHandler implements CloudSyncController, SyncStateListener {
	/** Action codes the states take. */
	static final int ACTION_START = 2;
	static final int ACTION_DONE = 3;
	static final int ACTION_FAILED = 14;
	/** Sync states the native model reports. */
	static final int SYNC_DONE = 101;
	static final int SYNC_FAILED = 102;
	/** The listener key and sync type of the cloud tabs. */
	static final int TYPE_CLOUD_TAB = 2;

	private final SyncMenuListener idleState = new SyncMenuHandler(this);
	private final SyncMenuListener waitingState = new SyncModeHandler(this);
	private final SyncMenuListener syncingState = new SyncCloudTabHandler(this);
	private final SyncMenuListener resultState = new SyncModeHandler(this);
	private SyncMenuListener state = idleState;
	private boolean syncing;
	private int lastResult;

	public CloudSyncSystem() {
		ThumbnailStore.syncEnabled = CloudSyncModel.getSyncSetting(TYPE_CLOUD_TAB) == 1;
		NaviSyncManager.getInstance().registerListener(TYPE_CLOUD_TAB, this);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1465:
			if (UCAccountManager.getLoginStatus() == 2002) {
				state.onMenuAction(ACTION_START);
			} else {
				setState(waitingState);
			}
			break;
		case 1470:
			ThumbnailStore.syncEnabled = CloudSyncModel.getSyncSetting(TYPE_CLOUD_TAB) == 1;
			break;
		default:
			break;
		}
	}

	@Override
	public Object handleMessageSync(Message msg) {
		if (msg.what == 1471) {
			ThumbnailStore.clearDeviceTabs();
			ThumbnailStore.enabled = true;
		}
		return null;
	}

	@Override
	public void onSyncProgress(int type, int progress, int total) {
		if (progress == SYNC_DONE || total == SYNC_DONE) {
			lastResult = SYNC_DONE;
			state.onMenuAction(ACTION_DONE);
		} else if (progress == SYNC_FAILED || total == SYNC_FAILED) {
			lastResult = SYNC_FAILED;
			state.onMenuAction(ACTION_FAILED);
		}
	}

	@Override
	public SyncMenuListener getIdleState() {
		return idleState;
	}

	@Override
	public SyncMenuListener getWaitingState() {
		return waitingState;
	}

	@Override
	public SyncMenuListener getSyncingState() {
		return syncingState;
	}

	@Override
	public SyncMenuListener getResultState() {
		return resultState;
	}

	@Override
	public void setState(SyncMenuListener state) {
		this.state = state;
	}

	@Override
	public void setSyncing(boolean syncing) {
		this.syncing = syncing;
	}

	@Override
	public void resetSyncStatus() {
		lastResult = 0;
	}

	/** The window list shows the tabs again as they now stand. */
	@Override
	public void refreshPanel() {
		if (mPanelManager != null && mPanelManager.getPanel(2) != null) {
			mPanelManager.getPanel(2).invalidate();
		}
	}

	@Override
	public void onSyncStarted() {
		ThumbnailStore.enabled = false;
	}

	@Override
	public void onSyncStopped() {
		syncing = false;
	}

	@Override
	public void onSyncFinished() {
		syncing = false;
		refreshPanel();
	}

	@Override
	public void onSyncButtonClicked() {
		if (!syncing) {
			NaviSyncManager.getInstance().startSync(TYPE_CLOUD_TAB, TYPE_CLOUD_TAB);
		}
	}
}
