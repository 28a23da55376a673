package com.uc.browser.mediaplayer;

/**
 * State of a source request. Numbers from 1 up.
 */
public final class SourceStatus {
	public static final int REQUESTED = 1;

	private static final int[] VALUES = { REQUESTED };

	public static int[] values() {
		return VALUES.clone();
	}

	private SourceStatus() {
	}
}
