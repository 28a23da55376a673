package com.uc.framework;

import android.os.SystemClock;

/**
 * Marks the moments of the start: when the first frame of the browser was shown.
 */
public final class StartupHelper {
	private static long firstFrameTime;

	private StartupHelper() {
	}

	/** The first frame is on screen; only the first call is kept. */
	public static void onFirstFrame() {
		if (firstFrameTime == 0)
			firstFrameTime = SystemClock.uptimeMillis();
	}

	/** Whether the first frame was shown yet. */
	public static boolean isFirstFrameShown() {
		return firstFrameTime != 0;
	}
}
