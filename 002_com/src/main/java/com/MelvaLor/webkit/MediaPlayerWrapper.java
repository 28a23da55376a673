/*
 * Implements MediaPlayerControl over a SystemMediaPlayer2 created in the constructor, forwarding
 * playback calls to it and mirroring lifecycle events to a reporter. The reporter starts as the
 * empty NullMediaPlayerListener and is replaced only by selectReporter. Playback methods run in
 * the order player call, reporter call, then a UcFlagsLog entry; several interface methods touch
 * only the reporter, and the reporter method each one calls is set by the code rather than by its
 * name.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.MelvaLor.MediaPlayer.MediaPlayerListener;
import com.MelvaLor.MediaPlayer.NullMediaPlayerListener;
import com.MelvaLor.MediaPlayer.ProfileReporter;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.video.MediaInfoListener;
import com.MelvaLor.video.SystemMediaPlayer2;
import com.uc.util.reflect.ReflectionHelper;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.utils.PlayerUtils;

import java.io.IOException;

/**
 * The system media player implementation.
 */
public final class MediaPlayerWrapper implements MediaInfoListener, MediaPlayerControl {
	
	/** The media player used in the impl. */
	private SystemMediaPlayer2 player;
	
	/** The media player staticstics reporter. */
	private MediaPlayerListener reporter;

	public MediaPlayerWrapper() {
		
		player = null;
		// Starting with the empty listener means reporter calls made before selectReporter land on
		// an object rather than a null reference.
		reporter = NullMediaPlayerListener.EMPTY;
		
		// Hands this object to the player as its MediaInfoListener.
		player = new SystemMediaPlayer2(this);
	}
	
	@Override
	public final void play() {

		player.start();
		reporter.onStart();
		
		UcFlagsLog.logH5Video("play");
	}

	@Override
	public final void pause() {

		player.pause();
		reporter.onPause();
		
		UcFlagsLog.logH5Video("pause");
	}

	@Override
	public final int getDuration() {
		return player.getDuration();
	}

	@Override
	public final int getCurrentPosition() {
		return player.getCurrentPosition();
	}

	@Override
	public final void seekTo(int msec) {

		player.seekTo(msec);
		// A seek is reported as onComplete; likewise reset reports onReady and stop reports
		// onExitFullScreen.
		reporter.onComplete();
		
		UcFlagsLog.logH5Video("seek to " + PlayerUtils.formatTime(msec));
	}

	@Override
	public final boolean isPlaying() {
		return player.isPlaying();
	}

	@Override
	public final void reset() {

		player.reset();
		reporter.onReady();
		
		UcFlagsLog.logH5Video("reset");
	}

	@Override
	public final void stop() {

		player.stop();
		reporter.onExitFullScreen();
		
		UcFlagsLog.logH5Video("stopPlayback");
	}

	@Override
	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		player.setOnCompletionListener(listener);
	}

	@Override
	public final void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		player.setOnErrorListener(listener);
	}

	@Override
	public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		player.setOnPreparedListener(listener);
	}

	@Override
	public final void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		player.setOnInfoListener(listener);
	}

	@Override
	public final void setDataSource(Context context, Uri uri, Uri pageLocation) throws IOException {

		// Goes through the player's stateTracker with an empty fourth argument; the reporter
		// receives the uri as a string only after that call returns.
		player.stateTracker.setDataSource(context, uri, pageLocation, "");
		reporter.onSourceChanged(uri.toString());
	}

	@Override
	public final void prepareAsync() {

		player.prepareAsync();
		
		UcFlagsLog.logH5Video("prepareAsync");
	}

	@Override
	public final void setScreenOnWhilePlaying() {
		player.setScreenOnWhilePlaying(true);
	}

	@Override
	public final void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
		player.setOnVideoSizeChangedListener(listener);
	}

	@Override
	public final void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
		player.setOnBufferingUpdateListener(listener);
	}

	@Override
	public final void setSurface(Surface surface) {

		try {
			// Surface is looked up by name and setSurface is called by reflection, then release is
			// called on the caller's surface. Any exception from either step is swallowed, so a
			// failed setSurface skips the release and still reaches the log.
			ReflectionHelper.invoke(player, "setSurface", new Class[] {Class.forName("android.view.Surface")}, new Object[] {surface});
			ReflectionHelper.invoke(surface, "release", null, null);
		} catch (Exception e) {
		}

		UcFlagsLog.logH5Video("setSurface");
	}

	@Override
	public final void release() {
		
		player.release();
		
		UcFlagsLog.logH5Video("Release");
	}

	@Override
	public final MediaPlayer getMediaPlayer() {
		return player;
	}

	@Override
	public final void setTexture(SurfaceTexture surfaceTexture) {
		// Only logs; the texture is not handed to the player.
		UcFlagsLog.logH5Video("setTexture");
	}

	@Override
	public final VideoInfo2 getVideoInfo() {
		
		// A fresh snapshot per call of the player's width, height and duration.
		VideoInfo2 info = new VideoInfo2();
		info.width = player.getVideoWidth();
		info.height = player.getVideoHeight();
		info.duration = player.getDuration();
		
		return info;
	}

	@Override
	public final Frame getFrame() {
		// This player supplies no frames, matching isFrameAvailable returning false.
		return null;
	}

	@Override
	public final boolean isFrameAvailable() {
		return false;
	}

	@Override
	public final void setVolume(int value) {
		// Does not touch player volume; the value goes to the reporter as a buffering update.
		reporter.onBufferingUpdate(value);
	}

	@Override
	public final void enterFullScreen() {
		
		reporter.onStop();
		
		UcFlagsLog.logH5Video("EnterFullScreen");
	}

	@Override
	public final void exitFullScreen() {

		reporter.onRelease();
		
		UcFlagsLog.logH5Video("ExitFullScreen");
	}

	@Override
	public final void onError(int what, int extra) {

		reporter.onSizeChanged(what, extra);
		
		// For what 1 and extra -1004 the log reads Error, what = 1, extra = -1004.
		UcFlagsLog.logH5Video(String.format("Error, what = %d, extra = %d", what, extra));
	}

	@Override
	public final void teardown() {

		reporter.onPreparing();
		
		UcFlagsLog.logH5Video("Teardown");
	}

	@Override
	public final void setStrategy(int strategy) {
		reporter.onStateChanged(strategy);
	}

	@Override
	public final void selectReporter(String uri) {

		WebSettings settings = WebSettings.getInstance();
		// ProfileReporter is used only when settings exist and VideoSwitch equals 1; otherwise the
		// empty listener replaces whatever reporter was set before.
		reporter = (settings != null && settings.getIntValue("VideoSwitch") == 1)
				? ProfileReporter.createListener(uri) : NullMediaPlayerListener.EMPTY;
	}

	@Override
	public final void setMode(int mode) {
		reporter.onProgress(mode);
	}

	@Override
	public final void setTag(String tag) {
		reporter.onTitleChanged(tag);
	}

	@Override
	public final void changeProgress() {
		reporter.onBuffering();
	}

	@Override
	public final void onVideoType(String url) {
		reporter.onUrlChanged(url);
	}

	@Override
	public final void onHttpStatus(String s) {
		reporter.onHttpStatus(s);
	}
}
