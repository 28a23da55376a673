package com.uc.browser.mediaplayer;

/**
 * Kinds of queued work the presenter resumes. Numbers from 1 up.
 */
public final class QueueState {
	public static final int PLAY = 1;
	public static final int INFO = 2;
	public static final int FOLLOW = 3;

	private static final int[] VALUES = { PLAY, INFO, FOLLOW };

	public static int[] values() {
		return VALUES.clone();
	}

	private QueueState() {
	}
}
