/*
 * Adapts a Vitamio VideoView to VideoPlayer. The view sits inside a VideoContainer, and getView
 * returns the container so that resizes trigger a relayout. Each listener setter stores the
 * caller's listener and registers this object with the view only while one is set. The Vitamio
 * callbacks then wrap the Vitamio player with PlayerFactory.wrapSystem and forward it. onPrepared
 * also keeps the prepared player for getCurrentFrame.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.MelvaLor.Public.Interface.Callback;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnInfoListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.OnSeekListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.plugin.PluginInfo;
import com.MelvaLor.webkit.PluginRegistry;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.OnVideoOccupiedListener;
import io.vov.vitamio.widget.VideoView;

import java.util.Map;

public final class VitamioPlayer implements VideoPlayer,
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreloadListener,
		MediaPlayer.OnPreparedListener {
	public VitamioPlayer(Context context) {
		container = new VideoContainer(this, context);
		videoView = new VideoView(context);
		// FILL_PARENT with centre gravity makes the video view cover the whole container.
		container.addView(videoView,
				new FrameLayout
						.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
												FrameLayout.LayoutParams.FILL_PARENT,
												Gravity.CENTER));
		videoView.setVideoChroma(0);
		// pluginLoaded is static and set before registering, so the plugin version is registered
		// by the first instance only. Later instances skip this even if the registration threw.
		if (!pluginLoaded) {
			pluginLoaded = true;
			PluginInfo pluginInfo = new PluginInfo("vitamio");
			pluginInfo.setProperty("version", Vitamio.getVersion());
			PluginRegistry.getInstance(context).register(pluginInfo);
			PluginRegistry.getInstance(context).commit();
		}
	}

	@Override
	public final void stop() {
		videoView.stopPlayback();
	}

	@Override
	public final void start() {
		videoView.start();
	}

	@Override
	public final void pause() {
		videoView.pause();
	}

	@Override
	public final void suspend() {
		videoView.suspend();
	}

	@Override
	public final void resume() {
		videoView.resume();
	}

	@Override
	public final int getDuration() {
		// The view's value is cast to int, so values above Integer.MAX_VALUE wrap around;
		// getCurrentPosition does the same.
		return (int)videoView.getDuration();
	}

	@Override
	public final int getCurrentPosition() {
		return (int)videoView.getCurrentPosition();
	}

	@Override
	public final void seekTo(int position) {
		videoView.seekTo(position);
	}

	@Override
	public final boolean isPlaying() {
		return videoView.isPlaying();
	}

	@Override
	public final int getBufferPercentage() {
		return videoView.getBufferPercentage();
	}

	/**
	 * Callers get the container, not the raw view, so that size changes reach VideoContainer.
	 */
	@Override
	public final View getView() {
		return container;
	}

	@Override
	public final void setZOrderOnTop(boolean onTop) {
		videoView.setZOrderOnTop(onTop);
	}

	@Override
	public final void setWillNotDraw2(boolean willNotDraw) {
		videoView.setWillNotDraw(willNotDraw);
	}

	//implements VideoPlayer.setCompletionListener
	OnPreparedListener completionListener;

	@Override
	public final void setCompletionListener(OnPreparedListener listener) {
		completionListener = listener;
		// A null listener also removes this object from the view, so Vitamio stops delivering
		// completions instead of them being dropped here.
		if (listener == null) {
			videoView.setOnCompletionListener(null);
		} else {
			videoView.setOnCompletionListener(this);
		}
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		if (completionListener != null) {
			// Listeners receive the wrapped player from PlayerFactory.wrapSystem, not the Vitamio
			// MediaPlayer.
			IMediaPlayerUC p = PlayerFactory.wrapSystem(player);
			completionListener.onCompletion(p);
		}
	}

	//implements VideoPlayer.setPreparedListener
	PlayerEventListener preparedListener;

	@Override
	public final void setPreparedListener(PlayerEventListener listener) {
		preparedListener = listener;
		if (listener == null) {
			videoView.setOnPreparedListener(null);
		} else {
			videoView.setOnPreparedListener(this);
		}
	}

	@Override
	public final void onPrepared(MediaPlayer player) {
		// The player is stored before the listener check, so getCurrentFrame works after any
		// prepare, even with no listener set.
		currentPlayer = player;
		if (preparedListener != null) {
			IMediaPlayerUC p = PlayerFactory.wrapSystem(player);
			preparedListener.onPlayerEvent(p);
		}
	}

	//implements VideoPlayer.setErrorListener
	OnErrorListener errorListener;

	@Override
	public final void setErrorListener(OnErrorListener listener) {
		errorListener = listener;
		if (listener == null) {
			videoView.setOnErrorListener(null);
		} else {
			videoView.setOnErrorListener(this);
		}
	}

	@Override
	public final boolean onError(MediaPlayer player, int errorCode, int bufferLength) {
		// With no listener the error counts as not handled (false).
		if (errorListener == null) {
			return false;
		}
		IMediaPlayerUC p = PlayerFactory.wrapSystem(player);
		// errorCode and bufferLength are passed on as the listener's two int arguments without
		// change.
		return errorListener.onError(p, errorCode, bufferLength);
	}

	//implements VideoPlayer.setInfoListener
	OnInfoListener infoListener;

	@Override
	public final void setInfoListener(OnInfoListener listener) {
		infoListener = listener;
		if (listener == null) {
			videoView.setOnInfoListener(null);
		} else {
			videoView.setOnInfoListener(this);
		}
	}

	@Override
	public final boolean onInfo(MediaPlayer player, int messageCode, int buffingSpeed) {
		// With no listener the info event counts as not handled; otherwise the two codes are
		// passed on unchanged.
		if (infoListener == null) {
			return false;
		}
		IMediaPlayerUC p = PlayerFactory.wrapSystem(player);
		return infoListener.onInfo(p, messageCode, buffingSpeed);
	}

	@Override
	public final void setVisibility2(int value) {
		container.setVisibility(value);
		videoView.setVisibility(value);
	}

	@Override
	public final void setVideoOccupiedListener(OnVideoOccupiedListener listener) {
		videoView.setOnVideoOccupiedListener(listener);
	}

	@Override
	public final void setBufferSize(int bufferSize) {
		videoView.setBufferSize(bufferSize);
	}

	@Override
	public final void lock() {
		videoView.lock();
	}

	@Override
	public final void release(boolean clearTarget) {
		videoView.release(clearTarget);
	}

	@Override
	public final void unlock() {
		videoView.unLock();
	}

	@Override
	public final Context getContext2() {
		return videoView.getContext();
	}

	@Override
	public final PlayerType getPlayerType() {
		return PlayerType.VITAMIO;
	}

	@Override
	public final void setDataSource(Uri uri, Map headers) {
		// The headers are set first, so they are in place when the URI is given to the view.
		videoView.setVideoHeaders(headers);
		videoView.setVideoURI(uri);
	}

	//implements VideoPlayer.setBufferingListener
	OnSeekListener bufferingListener;

	@Override
	public final void setBufferingListener(OnSeekListener listener) {
		bufferingListener = listener;
		if (listener == null) {
			videoView.setOnBufferingUpdateListener(null);
		} else {
			videoView.setOnBufferingUpdateListener(this);
		}
	}

	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Only non-negative values that differ from the last forwarded one reach the listener.
		// Updates 40, 40, 55 arrive as 40 and 55. lastBufferPercent starts at 0, so a first update
		// of 0 is not forwarded.
		if (bufferingListener != null && percent >= 0 && lastBufferPercent != percent) {
			lastBufferPercent = percent;
			PlayerFactory.wrapSystem(mp);
			bufferingListener.onSeek(percent);
		}
	}

	@Override
	public final void activityPause() {
		videoView.activityPause();
	}

	@Override
	public final boolean preload(String url, String saveName) {
		return videoView.preload(url, saveName);
	}

	Callback preloadListener;

	@Override
	public final void setPreloadListener(Callback listener) {
		preloadListener = listener;
		if (listener == null) {
			videoView.setOnPreloadListener(null);
		} else {
			videoView.setOnPreloadListener(this);
		}
	}

	@Override
	public final void onPreloadFinish(MediaPlayer mp) {
		if (preloadListener != null) {
			PlayerFactory.wrapSystem(mp);
			// Preload completion is signalled by running the callback, which receives no player.
			preloadListener.run();
		}
	}

	@Override
	public final Bitmap getCurrentFrame() {
		// Reads from the player kept by onPrepared; null before any prepare.
		return currentPlayer != null ? currentPlayer.getCurrentFrame() : null;
	}

	//Whether the vitamio plugin version has been registered
	private static boolean pluginLoaded = false;
	private int lastBufferPercent = 0;

	/**
	 * Wrapper returned by getView; the constructor adds videoView to it.
	 */
	VideoContainer container;

	//Player instance
	VideoView videoView;

	//last prepared media player
	private MediaPlayer currentPlayer = null;
}
