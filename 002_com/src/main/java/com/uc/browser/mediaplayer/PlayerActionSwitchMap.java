/*
 * The index lookup lets onAction switch on small case numbers.
 */
package com.uc.browser.mediaplayer;

// Maps control actions (PlayerAction names them) to the case numbers handled in MediaPlayerPresenter2.onAction
final class PlayerActionSwitchMap {

	/**
	 * Entries are stored at action - 1. Any action not assigned here stays 0.
	 */
	static final int[] INDEX = new int[ControlAction.values().length];

	static {
		// A NoSuchFieldError skips only that entry and leaves it 0.
		try {
			INDEX[PlayerAction.PLAY_INFO - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			INDEX[PlayerAction.TOGGLE_PLAY - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			INDEX[PlayerAction.SEEK - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			INDEX[PlayerAction.DESTROY - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
		try {
			INDEX[PlayerAction.ENTER_FULLSCREEN - 1] = 5;
		} catch (NoSuchFieldError e) {
		}
	}
}
