package com.uc.browser.mediaplayer;

/**
 * Where the player was opened from. Numbers from 1 up.
 */
public final class PlayerScene {
	public static final int DEFAULT = 1;

	private static final int[] VALUES = { DEFAULT };

	public static int[] values() {
		return VALUES.clone();
	}

	private PlayerScene() {
	}
}
