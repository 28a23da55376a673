/*
 * Plain holder for one frame's scroll position, scale, content and view sizes, picture and change
 * flags.
 */
package com.MelvaLor.webkit;

final class DrawState
{
	boolean scrollYChanged;
	boolean scrollXChanged;
	boolean scaleChanged;
	int scrollY;
	int scrollX;
	int viewScale;
	float zoomDensity;
	int contentHeight;
	int contentWidth;
	int viewWidth;
	PictureData picture;
	boolean isFixed;
}
