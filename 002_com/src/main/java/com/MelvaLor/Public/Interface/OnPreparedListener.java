package com.MelvaLor.Public.Interface;

/**
 * Notified with the player whose playback reached its end. The video views hold it as their
 * completion listener (setCompletionListener).
 */
public interface OnPreparedListener {
	public void onCompletion(IMediaPlayerUC mp);
}
