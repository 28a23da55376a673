package com.MelvaLor.video.playlist;

/**
 * Starts a new segment at every discontinuity, where the player's clock starts again.
 */
public final class SegmentStrategy implements ParseStrategy {
	public SegmentStrategy(PlaylistParser parser) {
	}

	@Override
	public boolean startsSegment(String tag) {
		return tag.startsWith("#EXT-X-DISCONTINUITY");
	}

	@Override
	public int getMode() {
		return Playlist.MODE_SEGMENTS;
	}
}
