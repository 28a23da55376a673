package com.uc.browser.mediaplayer;

/**
 * States of a one-time request flag: asked for, then answered.
 */
public final class FlagsConstants {
	public static final int REQUESTED = 1;
	public static final int READY = 2;

	private static final int[] VALUES = { REQUESTED, READY };

	public static int[] values() {
		return VALUES.clone();
	}

	private FlagsConstants() {
	}
}
