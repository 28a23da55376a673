package com.MelvaLor.Public.Interface;

/**
 * Told of a player info event; returns true when it was handled.
 */
public interface OnInfoListener {
	public boolean onInfo(IMediaPlayerUC mp, int what, int extra);
}
