package com.MelvaLor.video.playlist;

import android.os.Build;

/**
 * Whether the platform player plays HTTP live streams itself (Android 3.0 and later), so that
 * positions can be tracked segment by segment.
 */
public final class CapabilityChecker {
	public boolean isSupported() {
		return Build.VERSION.SDK_INT >= 11;
	}
}
