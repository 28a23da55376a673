package com.MelvaLor.Public.Interface;

/**
 * Receives the buffered percentage of the playing media.
 */
public interface OnSeekListener {
	public void onSeek(int percent);
}
