/*
 * Chooses the home grid's columns and rows from the screen size, system version and orientation,
 * with separate wide values for wide screens. Call computeLayout before reading the getters, since
 * every count starts at 0.
 */
package com.uc.browser.homepage;

import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;

public class HomeGridConfig {
	protected int columns;
	protected int wideColumns;
	protected int rows;
	protected int wideRows;
	protected int mode;
	protected int screenWidth;
	protected int screenHeight;
	protected float aspectRatio;
	
	public HomeGridConfig() {
		mode = 1;
		screenWidth = DeviceInfo.getScreenWidth();
		screenHeight = DeviceInfo.getScreenHeight();
		// A zero width leaves aspectRatio at 0, which isWideScreen treats as not wide.
		if (screenWidth != 0) {
			aspectRatio = ((float) screenHeight) / ((float) screenWidth);
		}
	}
	
	public final int updateMode() {
		mode = ViewUtils.getScreenOrientation();
		// When isTablet holds on a screen that is not wide, mode is forced to 1 whatever
		// orientation was reported.
		if (isTablet() && (!isWideScreen() ? 1 : 0) != 0) {
			mode = 1;
		}
		return mode;
	}
	
	protected static boolean isTablet() {
		return ViewUtils.getScreenOrientation() == 2;
	}
	
	/**
	 * The ratio is height over width: 1920 over 1080 is about 1.78, which is wide, while 960 over
	 * 720 is about 1.33, which is not.
	 */
	protected final boolean isWideScreen() {
		return aspectRatio > 1.5f;
	}
	
	public void computeLayout() {
		updateMode();
		// Example: width 720 on version 4.4, with isTablet true, aspect 1.33 and height 960, ends
		// at 2 columns by 6 rows. The wide branch sets only wideColumns and wideRows and keeps 3
		// by 4.
		if ((screenWidth >= 540) && DeviceInfo.getSystemVersion() >= 4.0) {
			columns = 3;
			rows = 4;
			if (isTablet()) {
				if (isWideScreen()) {
					wideColumns = 6;
					wideRows = 2;
				} else if (screenHeight >= 640) {
					columns = 2;
					rows = 6;
				} else {
					columns = 3;
					rows = 4;
				}
			}
		} else {
			columns = 4;
			rows = 3;
			if (isTablet()) {
				if (isWideScreen()) {
					wideColumns = 6;
					wideRows = 2;
				} else if (screenHeight >= 420) {
					columns = 2;
					rows = 6;
				} else {
					columns = 3;
					rows = 4;
				}
			}
		}
	}
	
	/**
	 * Returns 0 when isTablet is false; otherwise returns 2 if the last updateMode stored 2, and 1
	 * for any other mode.
	 */
	public final int getDisplayMode() {
		int mode = 0;
		if (isTablet()) {
			if (2 != this.mode) {
				mode = 1;
			} else {
				mode = 2;
			}
		}
		return mode;
	}
	
	public final int getColumns() {
		return columns;
	}
	
	public final int getWideColumns() {
		return wideColumns;
	}
	
	public final int getRows() {
		return rows;
	}
	
	public final int getWideRows() {
		return wideRows;
	}
}
