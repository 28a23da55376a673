/*
 * Player-neutral surface that callers use to drive a video view: source and headers, event
 * listeners, play, pause and seek, buffering and preload, and view placement. VitamioPlayer
 * implements it on top of a Vitamio VideoView, passing most calls straight through and wrapping
 * player callbacks for the listeners.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.MelvaLor.Public.Interface.Callback;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnInfoListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.OnSeekListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.util.Map;

public interface VideoPlayer {
	PlayerType getPlayerType();
	/**
	 * In VitamioPlayer the headers are applied to the view before the URI.
	 */
	void setDataSource(Uri uri, Map headers);
	void setPreparedListener(PlayerEventListener listener);
	/**
	 * In VitamioPlayer the visibility is set on both the container and the video view.
	 */
	void setVisibility2(int value);
	View getView();

	void start();

	void stop();

	void pause();

	int getCurrentPosition();

	int getDuration();

	void seekTo(int sec);

	boolean isPlaying();

	void setZOrderOnTop(boolean onTop);

	void setCompletionListener(OnPreparedListener listener);

	void setErrorListener(OnErrorListener listener);

	void setWillNotDraw2(boolean willNotDraw);

	void suspend();

	void resume();

	int getBufferPercentage();

	void setBufferingListener(OnSeekListener listener);

	void setInfoListener(OnInfoListener listener);

	void setVideoOccupiedListener(OnVideoOccupiedListener listener);

	void release(boolean clearTarget);

	void lock();

	void unlock();

	void setBufferSize(int bufferSize);

	void activityPause();

	boolean preload(String url, String saveName);

	void setPreloadListener(Callback listener);

	/** These players never start or resume on their own, so turning either off leaves them as they are. */
	default void setAutoStart(boolean autoStart) {
	}

	default void setAutoResume(boolean autoResume) {
	}

	/**
	 * In VitamioPlayer this returns null until a player has been prepared.
	 */
	Bitmap getCurrentFrame();

	/**
	 * In VitamioPlayer this returns the video view's context.
	 */
	Context getContext2();
}
