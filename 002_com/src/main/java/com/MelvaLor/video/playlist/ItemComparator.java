package com.MelvaLor.video.playlist;

import java.util.Comparator;

/**
 * Puts media lists before variant streams, and lower bandwidths first, so the first item is the
 * one a phone plays.
 */
public final class ItemComparator implements Comparator<PlaylistItem> {
	public ItemComparator(PlaylistParser parser) {
	}

	@Override
	public int compare(PlaylistItem a, PlaylistItem b) {
		if (a.isMedia != b.isMedia) {
			return a.isMedia ? -1 : 1;
		}
		return a.bandwidth < b.bandwidth ? -1 : (a.bandwidth == b.bandwidth ? 0 : 1);
	}
}
