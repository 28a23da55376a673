/*
 * Holds a video's width, height and duration, all starting at 0.
 */
package com.MelvaLor.webkit;

final class VideoInfo2 {

	public int width;

	public int height;

	public int duration;

	public VideoInfo2() {

		width = 0;
		height = 0;
		duration = 0;
	}
}
