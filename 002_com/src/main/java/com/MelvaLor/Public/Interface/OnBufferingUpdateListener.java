package com.MelvaLor.Public.Interface;

/**
 * Receives the buffered percentage of the media being loaded.
 */
public interface OnBufferingUpdateListener {
	public void onBufferingUpdate(int percent);
}
