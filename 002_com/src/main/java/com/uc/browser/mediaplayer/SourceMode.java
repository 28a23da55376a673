package com.uc.browser.mediaplayer;

/**
 * Mode of a video source. Numbers from 1 up.
 */
public final class SourceMode {
	public static final int DEFAULT = 1;

	private static final int[] VALUES = { DEFAULT };

	public static int[] values() {
		return VALUES.clone();
	}

	private SourceMode() {
	}
}
