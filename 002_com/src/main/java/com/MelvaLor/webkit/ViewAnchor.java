package com.MelvaLor.webkit;

/**
 * Anchor point, size and scale, all starting at 0.
 */
final class ViewAnchor{
	public int anchorY;
	public int height;
	public int anchorX;
	public int width;
	public int anchorScale;
}
