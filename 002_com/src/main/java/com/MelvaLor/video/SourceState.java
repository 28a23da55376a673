package com.MelvaLor.video;

/**
 * Whether a MediaSource's address has been resolved to the one the player opens.
 */
final class SourceState {
	static final int IDLE = 0;
	static final int REDIRECTED = 1;
}
