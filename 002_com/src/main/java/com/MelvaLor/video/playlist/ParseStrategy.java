package com.MelvaLor.video.playlist;

/**
 * How the parser groups a media playlist's entries into segments.
 */
public interface ParseStrategy {
	/** Whether the tag starts a new segment. */
	boolean startsSegment(String tag);

	/** The mode a playlist parsed this way gets (Playlist.MODE_*). */
	int getMode();
}
