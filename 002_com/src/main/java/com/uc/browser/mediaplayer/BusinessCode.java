package com.uc.browser.mediaplayer;

/**
 * Keys of the data the controller view asks its callback for (getData). Numbers from 1 up.
 */
public final class BusinessCode {
	public static final int IS_PLAYING = 1;
	public static final int IS_FAVOURITE = 2;
	public static final int VIDEO_INFO = 3;
	public static final int VIDEO_VIEW = 4;
	public static final int CONTROLLER_VIEW = 5;
	public static final int EPISODES = 6;
	public static final int EPISODE_LIST = 7;
	public static final int EPISODE_GROUPS = 8;
	public static final int MARKED_EPISODE_INDEXES = 9;
	public static final int AVAILABLE_INDEXES = 10;
	public static final int CURRENT_INDEX = 11;
	public static final int DOWNLOAD_DISABLED = 12;
	public static final int DRAMA_NAVIGATOR = 13;

	private static final int[] VALUES = { IS_PLAYING, IS_FAVOURITE, VIDEO_INFO, VIDEO_VIEW, CONTROLLER_VIEW, EPISODES, EPISODE_LIST, EPISODE_GROUPS, MARKED_EPISODE_INDEXES, AVAILABLE_INDEXES, CURRENT_INDEX, DOWNLOAD_DISABLED, DRAMA_NAVIGATOR };

	public static int[] values() {
		return VALUES.clone();
	}

	private BusinessCode() {
	}
}
