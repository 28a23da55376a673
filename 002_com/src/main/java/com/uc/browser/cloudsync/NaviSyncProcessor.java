package com.uc.browser.cloudsync;

import com.uc.util.log.LogBuffer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the navigation items the cloud sync sends and the items prepared for it. The cloud items
 * are applied to the launcher items by a NaviSyncArranger on a worker thread, once the sync host
 * is ready; the arranged result becomes the prepared items of the next sync.
 */
public final class NaviSyncProcessor {
	private static NaviSyncProcessor instance;

	List preparedSyncItems;
	List cloudSyncItems;
	boolean hasCloudSyncItems;
	boolean pendingProcess;
	SyncCallback syncHost;

	private NaviSyncProcessor() {
	}

	public static synchronized NaviSyncProcessor getInstance() {
		if (instance == null) {
			instance = new NaviSyncProcessor();
		}
		return instance;
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** The host whose readiness gates processing; a pending process runs once it is ready. */
	public final void setSyncHost(SyncCallback host) {
		syncHost = host;
		if (host != null && pendingProcess && host.isReady()) {
			processCloudSyncItems();
		}
	}

	final void processCloudSyncItems() {
		pendingProcess = false;
		if (!hasCloudSyncItems || cloudSyncItems == null) {
			return;
		}
		LogBuffer.append("processCloudSyncItems " + cloudSyncItems.size());
		LogBuffer.flush();
		NaviSyncArranger arranger = new NaviSyncArranger(cloudSyncItems, syncHost);
		hasCloudSyncItems = false;
		new Thread(new LoadTask(arranger), "NaviSync").start();
	}
}
