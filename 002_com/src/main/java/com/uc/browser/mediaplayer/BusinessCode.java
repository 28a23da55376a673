package com.uc.browser.mediaplayer;

/**
 * Keys of the data the controller view and the seek controller ask the presenter for (getItem).
 * Numbers from 1 up, so they index the case table that values() sizes; ItemKey names some of them.
 */
public final class BusinessCode {
	public static final int DURATION = 1;
	public static final int CAN_SEEK_FORWARD = 2;
	public static final int CAN_SEEK_BACKWARD = 3;
	public static final int TITLE = 4;
	public static final int CONTROLLER_VIEW = 5;
	public static final int VIDEO_VIEW = 6;
	public static final int EPISODE_LIST = 7;
	public static final int CURRENT_INDEX = 8;
	public static final int MARKED_EPISODE_INDEXES = 9;
	public static final int AVAILABLE_INDEXES = 10;
	public static final int EPISODES = 11;
	public static final int DOWNLOAD_DISABLED = 12;
	public static final int PAGE_URL = 13;
	public static final int IS_PLAYING = 14;
	public static final int VIDEO_INFO = 15;
	public static final int IS_FAVOURITE = 16;
	public static final int DRAMA_NAVIGATOR = 17;
	public static final int EPISODE_GROUPS = 18;

	private static final int[] VALUES = { DURATION, CAN_SEEK_FORWARD, CAN_SEEK_BACKWARD, TITLE, CONTROLLER_VIEW, VIDEO_VIEW, EPISODE_LIST, CURRENT_INDEX, MARKED_EPISODE_INDEXES, AVAILABLE_INDEXES, EPISODES, DOWNLOAD_DISABLED, PAGE_URL, IS_PLAYING, VIDEO_INFO, IS_FAVOURITE, DRAMA_NAVIGATOR, EPISODE_GROUPS };

	private BusinessCode() {
	}

	public static int[] values() {
		return VALUES.clone();
	}
}
