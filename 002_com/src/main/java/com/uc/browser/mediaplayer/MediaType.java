package com.uc.browser.mediaplayer;

/**
 * Kinds of media request and of media the sniffer and player pass around. Numbers from 1 up, so they index the case tables that values() sizes.
 */
public final class MediaType {
	public static final int PRIMARY = 1;
	public static final int SECONDARY = 2;
	public static final int VIDEO = 3;
	public static final int TYPE_VIDEO = 4;
	public static final int WEB_VIDEO = 5;
	public static final int NORMAL = 6;
	public static final int DEFAULT = 7;
	public static final int PLAY_URL = 8;
	public static final int QUALITY_LIST = 9;
	public static final int SWITCH_QUALITY = 10;
	public static final int SERIES = 11;

	private static final int[] VALUES = { PRIMARY, SECONDARY, VIDEO, TYPE_VIDEO, WEB_VIDEO, NORMAL, DEFAULT, PLAY_URL, QUALITY_LIST, SWITCH_QUALITY, SERIES };

	public static int[] values() {
		return VALUES.clone();
	}

	private MediaType() {
	}
}
