package com.uc.browser.mediaplayer;

/**
 * Why the player closed. Numbers from 1 up.
 */
public final class ExitReason {
	public static final int FINISH = 1;

	private static final int[] VALUES = { FINISH };

	public static int[] values() {
		return VALUES.clone();
	}

	private ExitReason() {
	}
}
