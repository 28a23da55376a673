package com.MelvaLor.webkit;

public final class ZoomState {
	final ZoomManager owner;
	int scrollX;
    int scrollY;
    float pendingDelta;
    float pendingScale;
    /** Set while a saved scale waits to be restored. */
    boolean pending;

	/**
	 * A scale of 1.0 and a zero delta mean no pending change.
	 */
	final void reset() {
        scrollX = 0;
        scrollY = 0;
        pendingDelta = 0.0f;
        pendingScale = 1.0f;
    }

    ZoomState(ZoomManager owner) {
    	this.owner = owner;
    	reset();
    }
}
