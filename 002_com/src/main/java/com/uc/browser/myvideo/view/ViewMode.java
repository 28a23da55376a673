package com.uc.browser.myvideo.view;

/**
 * Int constants NORMAL = 1 and EDIT = 2 for choosing a view mode.
 */
public final class ViewMode {
	
	public static final int NORMAL = 1;
	public static final int EDIT   = 2;
	
	private static final int[] modes = { NORMAL, EDIT };

	protected ViewMode() {
	}
}
