/*
 * Holds one shared server time and the local time of its last sync. Calling refreshServerTime
 * enqueues a SERVER_TIME request whose ServerTimeUpdater writes the synced value back into this
 * same instance.
 */
package com.uc.browser.mediaplayer;

import com.uc.browser.myvideo.VideoRequestManager;

public final class ServerTimeCache {

	public ServerTimeCache() {
		// Seeds with local time in whole seconds, e.g. 1500 ms becomes 1; syncTime stays 0 until
		// an update arrives.
		serverTime = System.currentTimeMillis() / 1000L;
		syncTime = 0L;
	}

	public static ServerTimeCache getInstance() {
		return INSTANCE;
	}

	public final void refreshServerTime() {
		ChapterHolder chapterholder = new ChapterHolder();
		chapterholder.sequence = PlayMode.SERVER_TIME;
		chapterholder.chapter = new ServerTimeUpdater(this);
		VideoRequestManager.getInstance().enqueue(chapterholder);
	}

	public static ServerTimeCache INSTANCE = new ServerTimeCache();
	long serverTime;
	public long syncTime;

}
