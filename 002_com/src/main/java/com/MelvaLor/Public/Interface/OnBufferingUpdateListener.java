package com.MelvaLor.Public.Interface;

/**
 * Receives the buffered percentage of the media being loaded. It is the buffering listener the
 * video views take (OnSeekListener) under the name the web page player uses.
 */
public interface OnBufferingUpdateListener extends OnSeekListener {
	public void onBufferingUpdate(int percent);

	@Override
	public default void onSeek(int percent) {
		onBufferingUpdate(percent);
	}
}
