package com.MelvaLor.webkit;

/**
 * Anchor point, size and scale, all starting at 0.
 */
final class ViewAnchor{
	/** 1: scroll to (anchorX, anchorY) in content; 2: scroll by them. */
	public int mode;
	public int anchorY;
	public int height;
	public int anchorX;
	public int width;
	public int anchorScale;
}
