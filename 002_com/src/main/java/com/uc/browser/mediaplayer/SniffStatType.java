package com.uc.browser.mediaplayer;

/**
 * How the sniffed video list is shown, for its layout and its statistics. Numbers from 1 up.
 */
public final class SniffStatType {
	public static final int DEFAULT = 1;
	public static final int FULL_LIST = 2;
	public static final int HEADER_PREVIEW = 3;
	public static final int QVOD = 4;

	private static final int[] VALUES = { DEFAULT, FULL_LIST, HEADER_PREVIEW, QVOD };

	public static int[] values() {
		return VALUES.clone();
	}

	private SniffStatType() {
	}
}
