package com.uc.browser.mediaplayer;

/**
 * Actions the controller view and the player's views hand to the presenter (onAction). Each is a number from 1 up, so it can index the case tables that values() sizes.
 */
public final class ControlAction {
	public static final int SHOW_NAVIGATOR = 1;
	public static final int HIDE_CENTER_HINT = 2;
	public static final int SHOW_CENTER_HINT = 3;
	public static final int CLEAR_ITEM = 4;
	public static final int DISMISS = 5;
	public static final int FINISH = 6;
	public static final int FIRST_PLAY = 7;
	public static final int PAUSE = 8;
	public static final int TOGGLE_CONTROLLER = 9;
	public static final int SEEK_TO = 10;
	public static final int SEEK_END = 11;
	public static final int SEEK_STOPPED = 12;
	public static final int GESTURE_END = 13;
	public static final int PLAYBACK_COMPLETED = 14;
	public static final int CLEAR_PLAYBACK = 15;
	public static final int CLEAR_QUALITY = 16;
	public static final int RESUME_PLAYBACK = 17;
	public static final int RETRY = 18;
	public static final int NEXT = 19;
	public static final int DOWNLOAD = 20;
	public static final int FULLSCREEN = 21;
	public static final int SELECT_QUALITY = 22;
	public static final int VIDEO_INFO = 23;
	public static final int VIDEO_PARAMS = 24;
	public static final int EXTRA_ACTION = 25;
	public static final int BUFFERING_START = 26;
	public static final int BUFFERING_END = 27;
	public static final int CANCEL_AUTO_HIDE = 28;
	public static final int MENU_DISMISSED = 29;
	public static final int MENU_CLICK = 30;
	public static final int OPTION_CLICK = 31;
	public static final int CONTROL_CLICK = 32;
	public static final int CONTROL_TOUCHED = 33;
	public static final int PLAY_BUTTON_RELEASED = 34;
	public static final int PROGRESS_TOUCHED = 35;
	public static final int PROGRESS_RELEASED = 36;
	public static final int OVERLAY_TOUCH = 37;
	public static final int PAGE_CHANGED = 38;
	public static final int PANEL_SHOWN = 39;
	public static final int ALL_PANELS_HIDDEN = 40;
	public static final int DRAMA_PANEL_SHOWN = 41;
	public static final int DRAMA_PANEL_HIDDEN = 42;
	public static final int EPISODE_LIST = 43;
	public static final int SHOW_EPISODE_LIST = 44;
	public static final int EPISODE_OPTION = 45;
	public static final int PLAY_EPISODE = 46;
	public static final int REFRESH_STATE = 47;
	public static final int CONTINUE_ON_MOBILE = 48;
	public static final int SWITCH_TO_WIFI = 49;

	private static final int[] VALUES = { SHOW_NAVIGATOR, HIDE_CENTER_HINT, SHOW_CENTER_HINT, CLEAR_ITEM, DISMISS, FINISH, FIRST_PLAY, PAUSE, TOGGLE_CONTROLLER, SEEK_TO, SEEK_END, SEEK_STOPPED, GESTURE_END, PLAYBACK_COMPLETED, CLEAR_PLAYBACK, CLEAR_QUALITY, RESUME_PLAYBACK, RETRY, NEXT, DOWNLOAD, FULLSCREEN, SELECT_QUALITY, VIDEO_INFO, VIDEO_PARAMS, EXTRA_ACTION, BUFFERING_START, BUFFERING_END, CANCEL_AUTO_HIDE, MENU_DISMISSED, MENU_CLICK, OPTION_CLICK, CONTROL_CLICK, CONTROL_TOUCHED, PLAY_BUTTON_RELEASED, PROGRESS_TOUCHED, PROGRESS_RELEASED, OVERLAY_TOUCH, PAGE_CHANGED, PANEL_SHOWN, ALL_PANELS_HIDDEN, DRAMA_PANEL_SHOWN, DRAMA_PANEL_HIDDEN, EPISODE_LIST, SHOW_EPISODE_LIST, EPISODE_OPTION, PLAY_EPISODE, REFRESH_STATE, CONTINUE_ON_MOBILE, SWITCH_TO_WIFI };

	public static int[] values() {
		return VALUES.clone();
	}

	private ControlAction() {
	}
}
