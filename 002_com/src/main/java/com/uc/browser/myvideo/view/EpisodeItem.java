package com.uc.browser.myvideo.view;

/**
 * One played episode in the play history list: which video and episode, the texts of its row and
 * the page and position to resume from.
 */
public class EpisodeItem {
	public int videoId;
	public int episodeId;
	public String title;
	public String subtitle;
	public String pageUrl;
	public int position;
}
