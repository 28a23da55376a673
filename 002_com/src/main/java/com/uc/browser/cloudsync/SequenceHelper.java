package com.uc.browser.cloudsync;

/**
 * Sort keys of synced items: a moved item takes the key midway between its neighbours, so the
 * other items keep theirs. Keys of a group are spaced STEP apart when it is numbered afresh.
 */
public final class SequenceHelper {
	private static int sStep;

	private SequenceHelper() {
	}

	public static void init() {
		if (sStep == 0) {
			sStep = 1000000;
		}
	}

	/**
	 * The key for an item between the keys before and after (-1 where that side has no
	 * neighbour), or -1 when no key is free between them and the group must be numbered again.
	 * The item's own key is kept when it already lies between them.
	 */
	public static int computeSequence(int current, int before, int after) {
		long lower = before == -1 ? 0 : before;
		long upper = after == -1 ? lower + 2L * sStep : after;
		if (current > lower && current < upper) {
			return current;
		}
		if (upper - lower < 2 || upper > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) ((lower + upper) / 2);
	}
}
