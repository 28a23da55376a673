package com.MelvaLor.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.MelvaLor.Public.Interface.CompletionListener;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.OnErrorListener;
import com.MelvaLor.Public.Interface.OnPreparedListener;
import com.MelvaLor.Public.Interface.PlayerEventListener;
import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.ucflags.UcFlagsLog;
import com.MelvaLor.utils.PlayerUtils;

import java.io.IOException;

/**
 * Sits between the caller and a PlayerAssist. It resolves the source through a PlaybackPolicy,
 * replays the requested state once the source is ready, and delays and merges seeks.
 */
public final class PlaybackController implements AssistListener {
	//constructor
	PlaybackController(PlayerAssist assist) {
		this.assist = assist;
		this.handler = new SeekHandler(this);
	}

	//performs the player actions
	PlayerAssist assist;

	//data source
	MediaSource source;

	//Parser assistant, default none
	PlaybackPolicy policy = NullResolverHolder.resolver;

	//user request to register a delay in the Seek
	Handler handler;

	//Current playback position
	private int position = 0;

	//Whether a seek is in progress
	boolean seeking = false;

	//time of the last seek request
	long seekTime = 0;

	//Pause last point of time
	private long lastPauseTime = 0;

	//Delay of a first seek request
	private int prepareDelayMs = 0;

	//Delay of a repeated seek request
	private int seekDelayMs = 0;

	//time window can pause
	private int pauseWindowMs = 0;

	//seek timeout time
	private int timeoutMs = 0;

	//Current player status
	PlayState state = PlayState.STOP;

	//prepared media player
	IMediaPlayerUC mediaPlayer;

	//media completion listener to respond
	OnPreparedListener completionListener;

	//Monitor response listeners to prepare
	PlayerEventListener preparedListener;

	//Responding to media error listener
	OnErrorListener errorListener;

	//Seek completion listener to respond
	CompletionListener seekCompleteListener = null;

	/**
	 * The relays update controller state before they forward to the user's listeners.
	 */
	private OnPreparedListener completionRelay = new CompletionRelay(this);
	private PlayerEventListener prepareRelay = new PrepareRelay(this);
	private OnErrorListener errorRelay = new ErrorRelay(this);
	CompletionListener seekCompleteRelay = new SeekCompleteRelay(this);

	@Override
	public final void onAssistantReady(MediaSource eventSource) {
		// Events for an earlier source are ignored.
		if (source.uri.equals(eventSource.uri)) {
			StringBuilder sb = new StringBuilder();
			sb.append("onAssistantReady, user state: ").append(state.toString());

			// The resolved address is copied in before loadSource, so the player opens it instead
			// of the original.
			source.copyFrom(eventSource);

			// state holds whatever the user requested while resolution ran, and it is replayed
			// here. STOP and PAUSE issue nothing.
			try {
				loadSource();	//set up

				//执行用户所请求
				switch (state) {
					case PREPARE:
						assist.doPrepare();
						break;
					case PREPARE_ASYNC:
						assist.doPrepareAsync();
						break;
					case START:
						assist.doStart();
						break;
					//stop or pause， do nothing
				}
			} catch (Exception ex) {
				StringBuilder sb2 = new StringBuilder();
				sb2.append("onAssistantReady, but exec user request error: ").append(ex.toString());
				// Failures are reported as error 1 with no player. Going through the relay also
				// stops playback.
				errorRelay.onError(null, 1, 0);
			}
		}
	}

	@Override
	public final void onAssistantError(MediaSource eventSource, String errorMsg) {
		if (source.uri.equals(eventSource.uri)) {
			StringBuilder sb = new StringBuilder();
			sb.append("onAssistantError, we let system try again! (").append(errorMsg).append(")");

			// Fallback: the uri becomes its own redirect, which marks the source resolved. The
			// policy drops to the null resolver and the ready path runs with the original address.
			eventSource.setRedirectUri(eventSource.uri);
			policy = NullResolverHolder.resolver;
			syncPolicyValues();
			onAssistantReady(eventSource);
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		// Last-resort release when the controller is collected.
		this.release();
		super.finalize();
	}

	//When the player is going to release the method call
	final void release() {
		assist.setCompletionListener(null);
		assist.setPreparedListener(null);
		assist.setErrorListener(null);
		// Releases the current policy. The policy itself is not replaced here.
		policy.onPrepare();
	}

	//setup data sources
	private void loadSource() throws IOException {
		UcFlagsLog.logH5Video("set uri - " + source.toString());
		StringBuilder sb = new StringBuilder();
		sb.append("set uri - ").append(source.toString());
		assist.setSource(source);
	}

	//Reset your preferences
	private void syncPolicyValues() {
		prepareDelayMs = policy.getPrepareDelayMs();
		seekDelayMs = policy.getSeekDelayMs();
		pauseWindowMs = policy.getPauseWindowMs();
		timeoutMs = policy.getTimeoutMs();
	}

	//Set the data source
	public final void setDataSource(Context context, Uri oriUri, Uri redUri, String userAgent) throws IOException {
		// Only a different uri resets state. The same uri just reloads if it is already resolved.
		if (this.source == null || !this.source.uri.equals(oriUri)) {
			UcFlagsLog.logH5Video("try to set uri " + oriUri.toString());
			if (this.source == null) {
				this.source = new MediaSource(context, assist.getType(), oriUri, redUri, userAgent);
			} else {
				MediaSource current = this.source;
				PlayerType type = assist.getType();
				if (current.uri != null && current.uri.equals(oriUri)) {
					current.playerType = type;
				} else {
					// A null or empty userAgent keeps the previous one.
					current.setup(type, oriUri, redUri, userAgent != null && userAgent.length() != 0 ? userAgent : current.userAgent);
				}
			}

			StringBuilder sb = new StringBuilder();
			sb.append("try to set uri ").append(this.source);

			//initialization
			position = 0;
			seeking = false;
			seekTime = 0;
			lastPauseTime = 0;
			state = PlayState.STOP;

			if (this.source.isRedirected()) {
				//Specify the address has been parsed
				loadSource();
			} else {
				//before processing, begin to hijack system of monitoring event
				assist.setCompletionListener(completionRelay);
				assist.setPreparedListener(prepareRelay);
				assist.setErrorListener(errorRelay);

				//release the previous policy
				policy.onPrepare();

				//no resolver when a user agent is given
				if ((userAgent == null || userAgent.length() <= 0)) {
					// A non-empty user agent skips the resolver entirely.
					policy = AssistFactory.create(this, this.source);
				} else {
					policy = null;
				}

				if (policy == null) {
					//fall back to the system player
					policy = NullResolverHolder.resolver;

					// Using the uri as its own redirect marks the source resolved, so later START
					// requests go straight to the player.
					this.source.setRedirectUri(this.source.uri);
					syncPolicyValues();
					loadSource();
				} else {
					StringBuilder sb2 = new StringBuilder();
					sb2.append("media assist had create: ").append(policy.getClass().getSimpleName());
					syncPolicyValues();
					// The source is loaded later, from onAssistantReady or onAssistantError.
					policy.onStart();
				}
			}
		} else if (this.source.isRedirected()) {
			loadSource();
		}
	}

	//Play seek pause the location and the presentation logic processing layer
	final int resolvePosition(boolean seekRequired, int _position) {
		// If the policy is blocked, the raw position is returned. Otherwise the stored target is
		// returned while a seek runs, and while the pause window lasts after it ends. With
		// defaults, a seek at t reports its target until t+10000 ms, then adopts the player's
		// position. After a seek completes, the target holds for a further 200 ms.
		if (!policy.isBlocked()) {
			if (seekRequired) {	//seek
				if (seeking) {
					//Seek and seek
					if ((System.currentTimeMillis() - seekTime) >= timeoutMs) {
						//seek-> play
						this.resumeSeekIfNeeded();

						//seek-> seek
						lastPauseTime = 0;
						position = policy.adjustSeekPosition(_position);
					}
				} else if (lastPauseTime == 0) {	//没有seek
					position = policy.adjustSeekPosition(_position);
				} else if ((System.currentTimeMillis() - lastPauseTime) >= pauseWindowMs) {	//seek->pause->play
					lastPauseTime = 0;
					position = policy.adjustSeekPosition(_position);
				}
			}

			_position = position;
		}

		return _position;
	}

	//The duration the player reports, passed on as the policy leaves it
	final int resolveDuration(int duration) {
		return duration;
	}

	//Log for play startup position
	final int resolveStartPosition(int _position) {
		if (policy.isBlocked()) {
			_position = 0;
		} else if (_position == 0) {
			// Only a start at 0 may be corrected. A blocked policy forces 0.
			_position = policy.adjustStartPosition(_position);
		}

		return _position;
	}

	//pause playback
	final void pausePlayback() {
		state = PlayState.PAUSE;
		PlaybackPolicy strategy = policy;
	}

	//Detect user's seek request
	final void seekTo(int whereNeedJumpTo) {
		if (!policy.isBlocked()) {
			position = policy.adjustSeekTarget(whereNeedJumpTo);
			StringBuilder sb = new StringBuilder();
			sb.append("want to seek to ").append(PlayerUtils.formatTime(this.position));

			//pre seek
			handler.removeMessages(1);
			Message msg = handler.obtainMessage(1, position, 0);
			handler.sendMessageDelayed(msg, seeking ? seekDelayMs : prepareDelayMs);
			seekTime = System.currentTimeMillis();
			seeking = true;
		}
	}

	//Detection start playback command
	final void startPlayback() {
		if (seeking) {
			// Restarts the timeout clock so resuming does not end a running seek early.
			seekTime = System.currentTimeMillis();
		}

		if (source == null) {
			throw new IllegalStateException();
		} else {
			state = PlayState.START;
			// If the source is unresolved, START is stored and onAssistantReady replays it.
			if (source.isRedirected()) {
				assist.doStart();
			}
		}
	}

	//Detection to stop playback command
	final void stopPlayback() {
		state = PlayState.STOP;

		//cancel a pending seek
		handler.removeMessages(1);
		policy.onStop();
		seeking = false;
	}

	//End the current seek, if any
	final void resumeSeekIfNeeded() {
		if (seeking) {
			//seek finished
			seeking = false;
			policy.onPause();
			// Starts the pause window checked in resolvePosition.
			lastPauseTime = System.currentTimeMillis();
		}
	}
}
