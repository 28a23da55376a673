/*
 * Grid sizing without updateMode or the screen-width and system-version checks: 4 columns by 3
 * rows, or when isTablet holds, wide values of 6 by 2 on wide screens and 3 by 4 otherwise.
 */
package com.uc.browser.homepage;

public final class CompactGridConfig extends HomeGridConfig {
	public final void computeLayout() {
		columns = 4;
		rows = 3;
		if (isTablet()) {
			if (isWideScreen()) {
				wideColumns = 6;
				wideRows = 2;
			} else {
				columns = 3;
				rows = 4;
			}
		}
	}
}
