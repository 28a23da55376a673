package com.uc.browser.mediaplayer;

/**
 * States of the player window that PlayerController moves between. Numbers from 1 up.
 */
public final class PlayerState {
	public static final int IDLE = 1;
	public static final int STANDBY = 2;
	public static final int PLAYING = 3;
	public static final int PAUSED = 4;

	private static final int[] VALUES = { IDLE, STANDBY, PLAYING, PAUSED };

	public static int[] values() {
		return VALUES.clone();
	}

	private PlayerState() {
	}
}
