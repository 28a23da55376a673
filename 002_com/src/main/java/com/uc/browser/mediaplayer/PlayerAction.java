package com.uc.browser.mediaplayer;

/**
 * Actions MediaPlayerPresenter2.setItem handles before handing the rest to MediaPlayerPresenter. Numbers from 1 up.
 */
public final class PlayerAction {
	public static final int PLAY_INFO = 1;
	public static final int TOGGLE_PLAY = 2;
	public static final int SEEK = 3;
	public static final int DESTROY = 4;
	public static final int ENTER_FULLSCREEN = 5;
	public static final int STARTED = 6;
	public static final int PAUSED = 7;

	private static final int[] VALUES = { PLAY_INFO, TOGGLE_PLAY, SEEK, DESTROY, ENTER_FULLSCREEN, STARTED, PAUSED };

	public static int[] values() {
		return VALUES.clone();
	}

	private PlayerAction() {
	}
}
