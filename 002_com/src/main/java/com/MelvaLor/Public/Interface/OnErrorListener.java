package com.MelvaLor.Public.Interface;

/**
 * Told of a player error; returns true when the error was handled.
 */
public interface OnErrorListener {
	public boolean onError(IMediaPlayerUC mp, int what, int extra);
}
