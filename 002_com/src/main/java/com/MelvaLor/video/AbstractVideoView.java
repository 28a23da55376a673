/*
 * Simulated player: no media is loaded, and an integer state plus a position counter stand in for
 * playback. setDataSource only logs and moves to state 1, while start, pause, suspend, resume and
 * stop just set the state. Each getCurrentPosition call while playing adds 300 ms, up to the fixed
 * 120000 ms duration. Listener events are posted as messages to a Handler built on the
 * constructing thread and dispatched in handleMessage, so they arrive after the call that caused
 * them returns. player is a stub wrapping this view, and it is what listeners receive.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Public.Interface.Callback;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnInfoListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.OnSeekListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.utils.PlayerLog;
import com.MelvaLor.utils.PlayerUtils;

import io.vov.vitamio.widget.OnVideoOccupiedListener;

import java.util.Map;

/**
 * 
 * Emulated video view: playback is simulated by advancing the position on
 * each query, and listener events are delivered through a Handler.
 * 
 */
abstract class AbstractVideoView implements Handler.Callback, VideoPlayer {
	/**
	 * State values as used here: -1 stopped, 0 initial, 1 after setDataSource, 2 paused or
	 * suspended, 3 playing; isPlaying treats anything above 1 as playing.
	 */
	protected int position, duration = 120000, state = 0;
	protected String tag = "VideoViewEmulator";
	protected OnPreparedListener preparedListener;
	protected OnErrorListener errorListener;
	protected PlayerEventListener completionListener;
	protected OnInfoListener infoListener;
	protected IMediaPlayerUC player = new MediaPlayerStub(this);
	protected Handler handler;

	public AbstractVideoView(String tag) {
		this.tag = tag;
		handler = new Handler(this);
		PlayerLog.trace(this.tag);
	}

	@Override
	public boolean handleMessage(Message msg) {
		PlayerLog.log(tag, "msg " + msg);
		switch (msg.what) {
		case 1: // started from an idle state
			if (completionListener != null) {
				completionListener.onPlayerEvent(player);
			}
			break;
		case 2: // error
			if (errorListener != null) {
				// Fixed codes -100 and -100 are passed as what and extra.
				errorListener.onError(player, -100, -100);
			}
			break;
		case 3: // position reached the duration
			if (preparedListener != null) {
				// preparedListener holds the listener given to setCompletionListener; it fires on
				// message 3, which getCurrentPosition posts.
				preparedListener.onCompletion(player);
			}
			break;
		case 4: // seek done
			if (player.getOnSeekCompleteListener() != null) {
				player.getOnSeekCompleteListener().onCompletion(player);
			}
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage also see the message.
		return false;
	}

	protected void setError(String str) {
		PlayerLog.log(tag, str);
		// State 1 lets a following start() post message 1, and the position restarts at 0.
		state = 1;
		position = 0;
	}

	@Override
	public void setDataSource(Uri uri, Map map) {
		setError(uri.toString());
	}

	@Override
	public void stop() {
		state = -1;
	}

	@Override
	public void start() {
		PlayerLog.log(tag, "state = " + state);
		// Only from state 1 or below (initial, after setDataSource, or stopped) does start post
		// message 1; resuming from pause (2) goes straight to 3 without an event.
		if (state <= 1) {
			handler.sendEmptyMessage(1);
		}
		state = 3;
	}

	@Override
	public void pause() {
		PlayerLog.trace(tag);
		state = 2;
	}

	@Override
	public void suspend() {
		PlayerLog.trace(tag);
		state = 2;
	}

	@Override
	public void resume() {
		PlayerLog.trace(tag);
		state = 3;
	}

	@Override
	public int getDuration() {
		return duration;
	}

	@Override
	public int getCurrentPosition() {
		// The position advances only when polled. For example, from 119800 one call gives 120100,
		// which is clamped to 120000, and message 3 is posted; later calls see position equal to
		// duration and return it unchanged, so message 3 is sent once.
		if (state == 3 && position < duration) {
			position += 300;
			if (position >= duration) {
				position = duration;
				handler.sendEmptyMessage(3);
			}
		}
		return position;
	}

	@Override
	public void seekTo(int msec) {
		PlayerLog.log(tag, PlayerUtils.formatTime(msec));
		// Delegates to the stub, then posts message 4 so the seek listener runs later; this view's
		// own position is not changed.
		player.seekTo(msec);
		handler.sendEmptyMessage(4);
	}

	@Override
	public boolean isPlaying() {
		return state > 1;
	}

	@Override
	public int getBufferPercentage() {
		// Reports fully buffered, since nothing is loaded.
		return 100;
	}

	@Override
	public void setZOrderOnTop(boolean onTop) {
	}

	@Override
	public void setWillNotDraw2(boolean willNotDraw) {
		getView().setWillNotDraw(willNotDraw);
	}

	@Override
	public void setCompletionListener(OnPreparedListener listener) {
		// Stored in preparedListener, which handleMessage calls on message 3, when the position
		// reaches the duration.
		this.preparedListener = listener;
	}

	@Override
	public void setPreparedListener(PlayerEventListener listener) {
		// Stored in completionListener, which handleMessage calls on message 1, posted by start.
		this.completionListener = listener;
	}

	@Override
	public void setErrorListener(OnErrorListener listener) {
		this.errorListener = listener;
	}

	@Override
	public void setInfoListener(OnInfoListener listener) {
		this.infoListener = listener;
	}

	@Override
	public void setPreloadListener(Callback listener) {
	}

	@Override
	public void setBufferingListener(OnSeekListener listener) {
	}

	@Override
	public void setVisibility2(int visibility) {
		getView().setVisibility(visibility);
	}

	@Override
	public void setVideoOccupiedListener(OnVideoOccupiedListener listener) {
	}

	@Override
	public void setBufferSize(int size) {
	}

	@Override
	public void lock() {
	}

	@Override
	public void release(boolean clean) {
	}

	@Override
	public void activityPause() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public Context getContext2() {
		return getView().getContext();
	}

	@Override
	public PlayerType getPlayerType() {
		return PlayerType.SYSTEM;
	}

	@Override
	public Bitmap getCurrentFrame() {
		PlayerLog.log(tag, "VideoViewEmulator does not support video frame captrue.");
		return null;
	}
}
