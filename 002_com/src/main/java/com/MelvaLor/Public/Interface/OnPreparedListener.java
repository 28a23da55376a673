package com.MelvaLor.Public.Interface;

/**
 * Notified with the player that has become ready.
 */
public interface OnPreparedListener {
	public void onPrepared(IMediaPlayerUC mp);
}
