/*
 * Snapshot of a player's duration and video size, plus pause and seek flags that reset sets to
 * true. update copies the three values from a player and reports whether any of them changed. A
 * zero duration is treated as a live stream.
 */
package com.MelvaLor.video;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.utils.PlayerUtils;

public final class VideoInfo2
{
	public int duration;
	public int width;
	public int height;
	public boolean canPause;
	public boolean canSeekBackward;
	public boolean canSeekForward;
	
	public VideoInfo2() {
		reset();
	}
	
	public final void reset() {
		duration = 0;
		width = 0;
		height = 0;
		canPause = true;
		canSeekBackward = true;
		canSeekForward = true;
	}

	public final boolean update(IMediaPlayerUC impl) {
		int duration1 = impl.getDuration();
		int width1 = impl.getVideoWidth();
		int height1 = impl.getVideoHeight();
		// For example, a stored 0x0 followed by 1280x720 returns true, and the same values again
		// return false.
		boolean succ = duration != duration1 || width != width1 || height != height1;
		duration = duration1;
		width = width1;
		height = height1;
		return succ;
	}
	
	/**
	 * True while either dimension is still 0, as after reset.
	 */
	public final boolean hasNoDimensions() {
		return width == 0 || height == 0;
	}
	
	public final boolean isLive() {
		return duration == 0;
	}

	public final String toString() {
		return isLive() ? "live stream - width " + width + " - height " + height
				: "duration " + PlayerUtils.formatTime(duration) + " - width " + width + " - height " + height
				+ " - can pause " + canPause + " - can seek back " + canSeekBackward
				+ " - can seek forward " + canSeekForward;
	}
}
