package com.uc.browser.mediaplayer;

/**
 * Delayed tasks of the presenter's scheduler, numbered from 1 (the scheduler takes the number less one).
 */
public final class TaskConstants {
	public static final int LOCK_TIP = 1;
	public static final int GESTURE_GUIDE = 2;
	public static final int FULL_SCREEN = 3;
	public static final int FIRST_FULL_SCREEN = 4;
	public static final int RESUME = 5;

	private static final int[] VALUES = { LOCK_TIP, GESTURE_GUIDE, FULL_SCREEN, FIRST_FULL_SCREEN, RESUME };

	public static int[] values() {
		return VALUES.clone();
	}

	private TaskConstants() {
	}
}
