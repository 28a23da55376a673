/*
 * Implements IMediaPlayerUC without a real player, keeping its playback state in the owning
 * AbstractVideoView. release, reset and seekTo write the owner's state and position fields, and
 * getDuration reads the owner's duration. Display, surface, wake, volume and speed calls do
 * nothing, and the video size is fixed at 352 by 288.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;

final class MediaPlayerStub implements IMediaPlayerUC {
	/**
	 * Stored by setOnSeekCompleteListener and returned by getOnSeekCompleteListener; seekTo does
	 * not call it.
	 */
	com.MelvaLor.Public.Interface.CompletionListener seekCompleteListener;
	/**
	 * The view whose fields stand in for this player's state; it is set once in the constructor.
	 */
	final AbstractVideoView owner;

	MediaPlayerStub(AbstractVideoView v) {
		this.owner = v;
	}

	@Override
	public final void setDisplay(SurfaceHolder surfaceHolder) {
	}

	@Override
	public final void setSurface(Surface surface) {
	}

	@Override
	public final void setWakeMode(Context context, int i) {
	}

	@Override
	public final void setScreenOnWhilePlaying(boolean screenOn) {
	}

	@Override
	public final void release() {
		// release and reset do the same thing: both clear the owner's state and position to 0.
		this.owner.state = 0;
		this.owner.position = 0;
	}

	@Override
	public final void reset() {
		this.owner.state = 0;
		this.owner.position = 0;
	}

	@Override
	public final void setVolume(float f) {
	}

	@Override
	public final int getDuration() {
		return this.owner.duration;
	}

	@Override
	public final int getVideoWidth() {
		return 352;
	}

	@Override
	public final int getVideoHeight() {
		return 288;
	}

	@Override
	public final com.MelvaLor.Public.Interface.CompletionListener getOnSeekCompleteListener() {
		return this.seekCompleteListener;
	}

	@Override
	public final Object getRealPlayer() {
		// With no underlying player to expose, the stub returns itself.
		return this;
	}

	@Override
	public final void setPlaybackSpeed(float f) {
	}

	@Override
	public final void setOnSeekCompleteListener(com.MelvaLor.Public.Interface.CompletionListener seekcompletelistener) {
		this.seekCompleteListener = seekcompletelistener;
	}

	@Override
	public final void seekTo(int position) {
		this.owner.position = position;
	}
}
