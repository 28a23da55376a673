package com.uc.browser.mediaplayer;

/**
 * Delayed tasks of the presenter's scheduler. The scheduler's id is the number less one and must be
 * above 0, so the numbers start at 2.
 */
public final class TaskConstants {
	public static final int LOCK_TIP = 2;
	public static final int GESTURE_GUIDE = 3;
	public static final int FULL_SCREEN = 4;
	public static final int FIRST_FULL_SCREEN = 5;
	public static final int RESUME = 6;

	private static final int[] VALUES = { LOCK_TIP, GESTURE_GUIDE, FULL_SCREEN, FIRST_FULL_SCREEN, RESUME };

	public static int[] values() {
		return VALUES.clone();
	}

	private TaskConstants() {
	}
}
