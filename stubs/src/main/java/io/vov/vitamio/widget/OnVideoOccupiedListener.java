/*
 * Stand-in for the Vitamio media-player library's listener told when another player takes the
 * video output (no registry serves Vitamio).
 */
package io.vov.vitamio.widget;

public interface OnVideoOccupiedListener {
	void onVideoOccupied();
}
