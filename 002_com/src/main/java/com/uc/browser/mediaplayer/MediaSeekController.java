/*
 * Holds the shared state for seek, volume and brightness gestures over the video controller, and
 * owns the SeekBarController that displays progress. The constructor reads the music stream's
 * maximum volume when the audio service is available. It then builds the seek bar helper, which
 * looks up views inside the controller, so the controller's layout must already be inflated.
 * Duration and position updates are forwarded to that helper.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.view.GestureDetector;

public final class MediaSeekController {
	Context context = null;
	protected boolean enabled;

	VideoControllerView controller = null;

	ItemStore eventSink = null;

	CenterHintController gestureListener = null;

	SeekGestureListener gestureHelper;
	GestureDetector gestureDetector;
	SeekBarController progressHelper;

	int maxVolume;
	float startBrightness = -1.0F;
	float startVolume = -1.0F;
	AudioManager audioManager;

	/**
	 * 0 means idle, as isTouchIdle reports; SeekGestureDetector records a seek distance on release
	 * only in modes 1 and 2.
	 */
	byte touchMode;
	float touchX;
	float touchY;

	int seekStartPosition;
	int seekTargetPosition;

	// What the player allows, as it answered when the video was prepared.
	boolean canSeekForward = true;
	boolean canSeekBackward = true;

	public MediaSeekController(Context context, VideoControllerView controller, ItemStore eventSink) {
		this.context = context;
		this.eventSink = eventSink;
		this.controller = controller;
		this.gestureListener = new CenterHintController(this);
		this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		if (this.audioManager != null) {
			maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		this.progressHelper = new SeekBarController(this);
	}

	public final void setDuration(int duration) {
		if (progressHelper != null) {
			progressHelper.setDuration(duration);
		}

	}

	public final void setPosition(int position) {
		if (progressHelper != null) {
			progressHelper.setPosition(position);
		}

	}

	public final boolean isTouchIdle() {
		return touchMode == 0;
	}
}
