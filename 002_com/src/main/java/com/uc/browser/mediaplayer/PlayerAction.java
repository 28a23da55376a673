package com.uc.browser.mediaplayer;

/**
 * The control actions MediaPlayerPresenter2.onAction handles itself or reports, by the names it uses
 * for them. They are ControlAction codes: onAction's callers and the parent's table use those.
 */
public final class PlayerAction {
	/** The player controller hands over the video to play. */
	public static final int PLAY_INFO = ControlAction.VIDEO_PARAMS;
	/** Sent after the play button's toggle. */
	public static final int TOGGLE_PLAY = ControlAction.CONTROL_TOUCHED;
	/** Sent before the seek bar's seek. */
	public static final int SEEK = ControlAction.SEEK_STOPPED;
	/** The last of the window's closing actions. */
	public static final int DESTROY = ControlAction.CLEAR_QUALITY;
	/** The window was pushed (PlayerController): the player enters full screen. */
	public static final int ENTER_FULLSCREEN = ControlAction.RESUME_PLAYBACK;
	/** Playback began: the parent shows the playing state. */
	public static final int STARTED = ControlAction.FIRST_PLAY;
	/** Playback stopped: the parent shows the paused state. */
	public static final int PAUSED = ControlAction.CLEAR_PLAYBACK;

	private PlayerAction() {
	}
}
