package com.uc.browser.mediaplayer;

/**
 * Keys of the values the presenter answers through getItem. Numbers from 1 up.
 */
public final class ItemKey {
	public static final int DURATION = 1;
	public static final int CAN_SEEK_FORWARD = 2;
	public static final int CAN_SEEK_BACKWARD = 3;

	private static final int[] VALUES = { DURATION, CAN_SEEK_FORWARD, CAN_SEEK_BACKWARD };

	public static int[] values() {
		return VALUES.clone();
	}

	private ItemKey() {
	}
}
