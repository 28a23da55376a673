/*
 * Base policy that changes nothing: lifecycle hooks are empty, each position adjustment returns
 * its input, and isBlocked is always false.
 */
package com.MelvaLor.video;

public abstract class DefaultPlaybackPolicy implements PlaybackPolicy {
	@Override
	public void onStart() {

	}

	@Override
	public void onPrepare() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onReset() {

	}

	@Override
	public int adjustStartPosition(int position) {
		return position;
	}

	@Override
	public int adjustSeekPosition(int position) {
		return position;
	}

	@Override
	public int adjustSeekTarget(int position) {
		return position;
	}

	@Override
	public void onPause() {

	}

	/**
	 * PlaybackController copies these four values in syncPolicyValues: 300 ms before a first seek,
	 * 900 ms before a repeated seek, a 200 ms pause window and a 10 s seek timeout.
	 */
	@Override
	public int getPrepareDelayMs() {
		return 300;
	}

	@Override
	public int getSeekDelayMs() {
		return 900;
	}

	@Override
	public int getPauseWindowMs() {
		return 200;
	}

	@Override
	public int getTimeoutMs() {
		return 10000;
	}

	@Override
	public boolean isBlocked() {
		return false;
	}
}
