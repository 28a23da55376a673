/*
 * Abstract MediaPlayerControl whose implemented methods do nothing or return neutral values: 0 for
 * duration and position, false for isPlaying and isFrameAvailable, and null for the player, video
 * info and frame. Methods marked final keep this behaviour in every subclass, while the others,
 * such as reset, stop, setDataSource, prepareAsync and release, can be overridden.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.MelvaLor.camera.Frame;

public abstract class NullMediaPlayer implements MediaPlayerControl {
	@Override
	public final int getDuration() {
		// Duration and position are final, so subclasses always report 0 for both.
		return 0;
	}

	@Override
	public final int getCurrentPosition() {
		return 0;
	}

	@Override
	public final void seekTo(int msec) {

	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public void reset() {

	}

	@Override
	public void stop() {

	}

	@Override
	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {

	}

	@Override
	public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {

	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {

	}

	@Override
	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {

	}

	/**
	 * Declares no IOException, so an override here cannot throw it either.
	 */
	@Override
	public void setDataSource(Context context, Uri uri, Uri pageLocation) {

	}

	@Override
	public void prepareAsync() {

	}

	@Override
	public final void setScreenOnWhilePlaying() {

	}

	@Override
	public final void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {

	}

	@Override
	public final void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {

	}

	@Override
	public final void setSurface(Surface surface) {

	}

	@Override
	public void setTexture(SurfaceTexture surfaceTexture) {

	}

	@Override
	public void release() {

	}

	@Override
	public final MediaPlayer getMediaPlayer() {
		// Final null, so callers of any subclass get no MediaPlayer to work with.
		return null;
	}

	@Override
	public VideoInfo2 getVideoInfo() {
		// Returns null rather than an empty VideoInfo2, so callers must check before reading width
		// or height.
		return null;
	}

	@Override
	public Frame getFrame() {
		return null;
	}

	@Override
	public boolean isFrameAvailable() {
		return false;
	}

	/**
	 * Setting volume and the reporter hooks below are final no-ops.
	 */
	@Override
	public final void setVolume(int value) {

	}

	@Override
	public final void enterFullScreen() {

	}

	@Override
	public final void exitFullScreen() {

	}

	@Override
	public final void onError(int what, int extra) {

	}

	@Override
	public final void setMode(int mode) {

	}

	@Override
	public final void setStrategy(int strategy) {

	}

	@Override
	public final void selectReporter(String uri) {
		
	}

	@Override
	public final void changeProgress() {

	}

	@Override
	public final void setTag(String tag) {
		
	}
}
