package com.uc.browser.mediaplayer;

/**
 * Flags of a play request, one bit each.
 */
public final class PlaybackFlags {
	public static final int LOCAL = 1;
	public static final int DOWNLOADED = 2;
	public static final int SPECIAL = 4;

	private PlaybackFlags() {
	}
}
