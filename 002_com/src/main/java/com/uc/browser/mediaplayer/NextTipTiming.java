package com.uc.browser.mediaplayer;

/**
 * When, before the end of an episode, the next-episode tip and the automatic next play happen.
 */
public final class NextTipTiming {
	public static final int SHOW_TIP = 1;
	public static final int AUTO_NEXT = 2;

	private static final int[] VALUES = { SHOW_TIP, AUTO_NEXT };

	public static int[] values() {
		return VALUES.clone();
	}

	private NextTipTiming() {
	}
}
