package com.uc.browser.mediaplayer;

/**
 * How the user left the full-screen player. Numbers from 1 up.
 */
public final class ExitType {
	public static final int BACK_KEY = 1;
	public static final int FULLSCREEN = 2;

	private static final int[] VALUES = { BACK_KEY, FULLSCREEN };

	public static int[] values() {
		return VALUES.clone();
	}

	private ExitType() {
	}
}
