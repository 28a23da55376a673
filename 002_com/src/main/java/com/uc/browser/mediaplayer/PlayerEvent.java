package com.uc.browser.mediaplayer;

/**
 * Events the player controller reacts to. Numbers from 1 up.
 */
public final class PlayerEvent {
	public static final int PLAY = 1;
	public static final int EXIT = 2;
	public static final int ENTER_STANDBY = 3;
	public static final int LEAVE_STANDBY = 4;
	public static final int WINDOW_POPPED = 5;

	private static final int[] VALUES = { PLAY, EXIT, ENTER_STANDBY, LEAVE_STANDBY, WINDOW_POPPED };

	public static int[] values() {
		return VALUES.clone();
	}

	private PlayerEvent() {
	}
}
