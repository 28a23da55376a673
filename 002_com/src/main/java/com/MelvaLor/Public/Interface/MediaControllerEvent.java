package com.MelvaLor.Public.Interface;

/**
 * Events a player sends to its media controller. Each is a number from 1 up, so it can index the
 * tables that values() sizes.
 */
public final class MediaControllerEvent {
	public static final int START = 1;
	public static final int PAUSE = 2;
	public static final int SEEK = 3;
	public static final int ENTER_FULL_SCREEN = 4;
	public static final int EXIT_FULL_SCREEN = 5;
	public static final int PREPARED = 6;
	public static final int COMPLETION = 7;
	public static final int VIDEO_INFO = 8;
	public static final int DURATION = 9;
	public static final int REQUEST_CLOSE = 10;
	public static final int ERROR = 11;
	public static final int INFO = 12;
	public static final int BUFFERING_UPDATE = 13;
	public static final int BUFFERING_START = 14;
	public static final int BUFFERING_END = 15;
	public static final int SEEK_COMPLETE = 16;
	public static final int PLAYING = 17;
	public static final int PAUSED = 18;
	public static final int CONTROLS_CHANGED = 19;
	public static final int EXTRA_ACTION = 20;
	public static final int PROGRESS_VALUE = 21;

	private static final int[] VALUES = { START, PAUSE, SEEK, ENTER_FULL_SCREEN, EXIT_FULL_SCREEN,
			PREPARED, COMPLETION, VIDEO_INFO, DURATION, REQUEST_CLOSE, ERROR, INFO, BUFFERING_UPDATE,
			BUFFERING_START, BUFFERING_END, SEEK_COMPLETE, PLAYING, PAUSED, CONTROLS_CHANGED,
			EXTRA_ACTION, PROGRESS_VALUE };

	private MediaControllerEvent() {
	}

	public static int[] values() {
		return VALUES.clone();
	}
}
