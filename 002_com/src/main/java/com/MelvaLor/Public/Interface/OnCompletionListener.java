package com.MelvaLor.Public.Interface;

/**
 * Notified with the player whose playback reached its end.
 */
public interface OnCompletionListener {
	public void onCompletion(IMediaPlayerUC mp);
}
