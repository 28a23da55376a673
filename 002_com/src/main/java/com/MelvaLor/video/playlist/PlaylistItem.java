package com.MelvaLor.video.playlist;

import com.MelvaLor.video.m3u8.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a playlist: a media list with its segments, or a variant stream naming one.
 */
public final class PlaylistItem {
	public String url;
	public boolean isMedia;
	/** The mode of the strategy the media list was parsed with. */
	public int format;
	public int bandwidth;
	/** Total length in milliseconds. */
	public int duration;
	/** No end tag: the list grows while it plays. */
	public boolean live = true;
	/** Where playback starts (EXT-X-START), in milliseconds; 0 when the list names none. */
	public int startPosition;
	public final List<Segment> segments = new ArrayList<Segment>();
}
