/*
 * Builds the play request for one episode of a list, off the UI thread. openEpisodeAt posts it to
 * the presenter's work handler. run copies the chosen number, page URL, quality and cover into a
 * new MediaItemInfo, then sends message 1654 with the episode list and that item. The same number
 * serves as start position, episode number and episode id.
 */
package com.uc.browser.mediaplayer;

import com.uc.androidaddon.sdk.EpisodeDescribeID;
import com.uc.framework.MessageDispatcher;

final class PlayRequestTask implements Runnable {

	public final void run() {
		MediaItemInfo mediaiteminfo = new MediaItemInfo();
		mediaiteminfo.startPosition = position;
		mediaiteminfo.episodeNumber = position;
		// the episode's page is also the address its video source is asked for
		mediaiteminfo.pageUrl = pageUrl;
		mediaiteminfo.url = pageUrl;
		mediaiteminfo.duration = episode.total;
		EpisodeDescribeID episodedescribeid = new EpisodeDescribeID();
		episodedescribeid.total = episode.total;
		episodedescribeid.current = episode.current;
		episodedescribeid.dramaId = position;
		mediaiteminfo.episodeId = episodedescribeid;
		mediaiteminfo.quality = quality;
		mediaiteminfo.cover = sourceUrl;
		// When getEpisodeTitle returns null, the presenter's current item title is used instead.
		// This requires the current item to be set.
		String episodeTitle = presenter
				.getEpisodeTitle(position, mediaiteminfo.quality);
		if (episodeTitle == null && presenter.currentVideo.title != null) {
			episodeTitle = presenter.currentVideo.title;
		}
		mediaiteminfo.title = episodeTitle;
		presenter.host.getDispatcher();
		// The list and the new item are sent together as one Object array in the message.
		MessageDispatcher
				.sendMessage(1654, 0, 0, (new Object[] {
						episode, mediaiteminfo
				}));
	}

	PlayRequestTask(MediaPlayerPresenter2 mediaplayerpresenter2, int i,
			String s, EpisodeList episodelist, VideoQuality videoquality,
			String s1) {
		presenter = mediaplayerpresenter2;
		position = i;
		pageUrl = s;
		episode = episodelist;
		quality = videoquality;
		sourceUrl = s1;
	}

	final MediaPlayerPresenter2 presenter;
	final int position;
	final String pageUrl;
	final EpisodeList episode;
	final VideoQuality quality;
	final String sourceUrl;
}
