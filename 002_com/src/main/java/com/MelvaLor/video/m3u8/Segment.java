package com.MelvaLor.video.m3u8;

/**
 * A run of a media playlist between two discontinuities. The player's clock starts again at each
 * one, so a position it reports inside the segment is offset by the segment's start.
 */
public final class Segment {
	/** Start in the whole playlist, in milliseconds. */
	public int start;
	/** Length in milliseconds. */
	public int duration;
	/** What is added to a position the player reports from within this segment. */
	public int offset;
	/** The first media entry of the segment. */
	public String url;

	public Segment(int start, String url) {
		this.start = start;
		this.offset = start;
		this.url = url;
	}

	public String summary() {
		return "segment " + url + " start " + start + " duration " + duration + " offset " + offset;
	}
}
