package com.uc.browser.mediaplayer;

/**
 * How a play request or a queue entry came to the player. Numbers from 1 up, so they index the case tables that values() sizes.
 */
public final class PlayMode {
	public static final int STREAM = 1;
	public static final int SEGMENT = 2;
	public static final int EPISODE = 3;
	public static final int HISTORY = 4;
	public static final int CACHE = 5;
	public static final int TASK = 6;
	public static final int NORMAL = 7;
	public static final int SNIFF = 8;
	public static final int EPISODES = 9;
	public static final int FAVORITE = 10;
	public static final int FAVOURITE = 11;
	public static final int FAVOURITE_UPDATE = 12;
	public static final int SERVER_TIME = 13;
	public static final int SOURCE_QUERY = 14;
	public static final int VIDEO_SOURCE = 15;
	public static final int FIRST = 16;
	public static final int SECOND = 17;
	public static final int THIRD = 18;
	public static final int FOURTH = 19;
	public static final int FIFTH = 20;
	public static final int SIXTH = 21;
	public static final int SEVENTH = 22;

	private static final int[] VALUES = { STREAM, SEGMENT, EPISODE, HISTORY, CACHE, TASK, NORMAL, SNIFF, EPISODES, FAVORITE, FAVOURITE, FAVOURITE_UPDATE, SERVER_TIME, SOURCE_QUERY, VIDEO_SOURCE, FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH };

	public static int[] values() {
		return VALUES.clone();
	}

	private PlayMode() {
	}
}
