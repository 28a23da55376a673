package com.MelvaLor.camera;

/**
 * Told by CameraPreview when its preview starts or changes size, and when it stops.
 */
public interface CameraPreviewCallback {

	void onPreviewUpdated(CameraPreview preview);

	void onPreviewStopped();

	void onPreviewSizeChanged(CameraPreview preview);
}
