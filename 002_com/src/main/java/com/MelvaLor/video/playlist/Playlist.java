package com.MelvaLor.video.playlist;

import com.MelvaLor.video.m3u8.Segment;

/**
 * A loaded m3u8 playlist: its items, the root the player opens (the first item), and the segment
 * that playback is in, which maps the player's positions to the whole list's.
 */
public final class Playlist {
	public static final String TAG = "Playlist";
	/** Parsed without segments: the platform player gets the original address and plays it alone. */
	public static final int MODE_PLAIN = 0;
	/** Parsed in segments, whose positions are tracked while it plays. */
	public static final int MODE_SEGMENTS = 1;

	public PlaylistItem[] items = new PlaylistItem[0];
	public int mode = MODE_PLAIN;
	public PlaylistItem root;
	/** The root's details (start position); null until finish finds a root. */
	public PlaylistItem info;
	public Segment currentSegment;
	public int segmentIndex = -1;
	/** The last position the player reported, in milliseconds. */
	public int lastPosition = 0;
	/** When playback last paused after a seek (System.currentTimeMillis). */
	public long pauseTime = 0;

	/** Takes the first item as the root and starts at its first segment. */
	public void finish() {
		root = items.length > 0 ? items[0] : null;
		info = root;
		currentSegment = null;
		segmentIndex = -1;
		if (root != null && root.isMedia) {
			switchSegment(0);
		}
	}

	public boolean prefersOriginalUri() {
		return mode == MODE_PLAIN;
	}

	/** Positions are left alone for a live list, or one without segments. */
	public boolean isBlocked() {
		return root == null || !root.isMedia || root.live || mode != MODE_SEGMENTS
				|| root.segments.isEmpty();
	}

	public boolean switchSegment(int index) {
		if (root == null || index < 0 || index >= root.segments.size()) {
			return false;
		}
		segmentIndex = index;
		currentSegment = root.segments.get(index);
		return true;
	}

	/** Moves to the segment that holds position and returns the position, kept within the list. */
	public int seek(int position) {
		if (root == null || root.segments.isEmpty()) {
			return position;
		}
		position = Math.max(0, Math.min(position, root.duration));
		int index = root.segments.size() - 1;
		for (int i = 0; i < root.segments.size(); i++) {
			Segment segment = root.segments.get(i);
			if (position < segment.start + segment.duration) {
				index = i;
				break;
			}
		}
		switchSegment(index);
		lastPosition = position;
		return position;
	}
}
