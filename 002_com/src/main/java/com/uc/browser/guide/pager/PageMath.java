package com.uc.browser.guide.pager;

import com.uc.util.device.DeviceInfo;

public final class PageMath {
	boolean firstLayout = true;
	
	// scroll positions run from -width (page 0) down to -3 * width
	static int toPageIndex(int x) {
		// Width 720: -720 maps to 0, -1080 and -1440 to 1, -2160 to 2.
		return x % Math.abs(-DeviceInfo.screenWidth) != 0 || x >= 0? x / -DeviceInfo.screenWidth : x / -DeviceInfo.screenWidth - 1;
	}
}
