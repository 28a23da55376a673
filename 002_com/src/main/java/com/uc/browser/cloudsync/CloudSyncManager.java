package com.uc.browser.cloudsync;

import com.MelvaLor.model.CloudSyncModel;
import com.MelvaLor.model.NetStateModel;

/** What the cloud sync settings allow on the network the device is on now. */
public final class CloudSyncManager {
	private static CloudSyncManager sInstance;

	private CloudSyncManager() {
	}

	public static synchronized CloudSyncManager getInstance() {
		if (sInstance == null) {
			sInstance = new CloudSyncManager();
		}
		return sInstance;
	}

	/** True when the user syncs over WLAN only ("wifisetting" 1) and the device is on another network. */
	public boolean isWifiOnlySyncBlocked() {
		return "1".equals(CloudSyncModel.getSettingsFormKey("wifisetting", "0").trim())
				&& !NetStateModel.isWifi();
	}
}
