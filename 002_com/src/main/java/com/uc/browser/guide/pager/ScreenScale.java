/*
 * Scales lengths from a 720 px wide layout to the device width: 298 becomes 397 at 960.
 */
package com.uc.browser.guide.pager;

import android.util.DisplayMetrics;

import com.uc.util.device.DeviceInfo;

public final class ScreenScale {
	
	static DisplayMetrics metrics;
	
	public static int scaleToScreen(final int value) {
		return value * DeviceInfo.screenWidth / 720;
	}
	
}
