package com.uc.browser.mediaplayer;

/**
 * Kinds of server request, each with its own queue in MediaQueueManager and its own address in
 * VideoRequestManager. Files name the same kind by its queue, its request or its place: STREAM,
 * EPISODES and FIRST are one kind. Numbers from 1 up, so they index the case tables that
 * values() sizes.
 */
public final class PlayMode {
	/** Episode list of a series (StreamInfo). */
	public static final int STREAM = 1;
	public static final int EPISODES = STREAM;
	public static final int FIRST = STREAM;
	/** Play address of a video (VideoInfo2). */
	public static final int SEGMENT = 2;
	public static final int VIDEO_SOURCE = SEGMENT;
	public static final int SECOND = SEGMENT;
	/** Follow or unfollow a series (TrackInfo). */
	public static final int EPISODE = 3;
	public static final int FAVOURITE = EPISODE;
	public static final int FAVORITE = EPISODE;
	public static final int THIRD = EPISODE;
	/** Updates of the followed series (PlaylistInfo). */
	public static final int HISTORY = 4;
	public static final int FAVOURITE_UPDATE = HISTORY;
	public static final int FOURTH = HISTORY;
	/** Videos sniffed on a page (ShareInfo). */
	public static final int CACHE = 5;
	public static final int SNIFF = CACHE;
	public static final int FIFTH = CACHE;
	/** The server's time (ChapterHolder). */
	public static final int SERVER_TIME = 6;
	public static final int SIXTH = SERVER_TIME;
	/** Pages where a video can be found (ResourceInfo, queued by MediaTaskManager). */
	public static final int SOURCE_QUERY = 7;
	public static final int TASK = SOURCE_QUERY;
	public static final int SEVENTH = SOURCE_QUERY;
	/** A plain play request: the play address of a video, asked for like SEGMENT. */
	public static final int NORMAL = SEGMENT;

	private static final int[] VALUES = { STREAM, SEGMENT, EPISODE, HISTORY, CACHE, SERVER_TIME, SOURCE_QUERY };

	public static int[] values() {
		return VALUES.clone();
	}

	private PlayMode() {
	}
}
