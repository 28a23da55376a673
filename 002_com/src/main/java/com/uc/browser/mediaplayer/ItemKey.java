package com.uc.browser.mediaplayer;

/**
 * The getItem keys the seek gestures read; they share BusinessCode's numbers.
 */
public final class ItemKey {
	public static final int DURATION = BusinessCode.DURATION;
	public static final int CAN_SEEK_FORWARD = BusinessCode.CAN_SEEK_FORWARD;
	public static final int CAN_SEEK_BACKWARD = BusinessCode.CAN_SEEK_BACKWARD;

	private ItemKey() {
	}
}
