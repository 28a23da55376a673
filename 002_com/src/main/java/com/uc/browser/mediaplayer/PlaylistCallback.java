/*
 * Callback delivering a StreamInfo with its EpisodeList, plus a separate refresh notification.
 */
package com.uc.browser.mediaplayer;

public interface PlaylistCallback {

	void onLoaded(StreamInfo streaminfo, EpisodeList episodelist);

	void onRefresh();
}
