package com.MelvaLor.camera;

import android.hardware.Camera;

/**
 * What a running preview delivers: the camera's preview size, its frame rate range (in frames per
 * second) and how far its picture is turned against the screen.
 */
public final class PreviewInfo {

	public Camera.Size previewSize;
	public int[] fpsRange = new int[] { 0, 0 };
	public int rotation;

	/**
	 * True when the picture is turned a quarter, so its width runs along the screen's height.
	 */
	public final boolean isLandscape() {
		return rotation == 90 || rotation == 270;
	}
}
