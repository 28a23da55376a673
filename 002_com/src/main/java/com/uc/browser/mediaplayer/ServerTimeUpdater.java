/*
 * Stores a synced server time in its ServerTimeCache and stamps syncTime with local milliseconds.
 */
package com.uc.browser.mediaplayer;

final class ServerTimeUpdater implements TimeCallback {

	public final void onTimeSynced(long l) {
		owner.serverTime = l;
		owner.syncTime = System.currentTimeMillis();
	}

	ServerTimeUpdater(ServerTimeCache servertimecache) {
		owner = servertimecache;
	}

	final ServerTimeCache owner;
}
