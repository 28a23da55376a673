package com.uc.browser.mediaplayer;

/**
 * Outcome of a video request. Numbers from 1 up.
 */
public final class RequestStatus {
	public static final int CANCELED = 1;
	public static final int NEED_CONFIRM = 2;

	private static final int[] VALUES = { CANCELED, NEED_CONFIRM };

	public static int[] values() {
		return VALUES.clone();
	}

	private RequestStatus() {
	}
}
