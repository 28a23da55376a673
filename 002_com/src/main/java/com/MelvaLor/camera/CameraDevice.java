package com.MelvaLor.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One open camera: it runs the preview into a surface and keeps the latest preview frame, so a
 * capture copies the picture on screen.
 */
public final class CameraDevice implements Camera.PreviewCallback {

	final Camera camera;
	private byte[] lastFrame;
	private boolean previewing;

	private CameraDevice(Camera camera) {
		this.camera = camera;
	}

	/**
	 * Null when the camera can't be opened (no such id, or it is in use).
	 */
	static CameraDevice open(int cameraId) {
		try {
			Camera camera = cameraId < Camera.getNumberOfCameras() ? Camera.open(cameraId) : Camera.open();
			return camera == null ? null : new CameraDevice(camera);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Does nothing while the preview already runs. */
	final void startPreview(SurfaceHolder holder) {
		if (previewing) {
			return;
		}
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
		}
		camera.setPreviewCallback(this);
		camera.startPreview();
		previewing = true;
	}

	final void stopPreview() {
		camera.setPreviewCallback(null);
		camera.stopPreview();
		previewing = false;
	}

	final void release() {
		stopPreview();
		camera.release();
		synchronized (this) {
			lastFrame = null;
		}
	}

	@Override
	public final void onPreviewFrame(byte[] data, Camera cam) {
		synchronized (this) {
			lastFrame = data;
		}
	}

	/**
	 * A copy of the latest preview frame, as NV21 or, for ImageFormat.JPEG, compressed; null
	 * before the first frame.
	 */
	public final byte[] capture(int format) {
		byte[] frame;
		synchronized (this) {
			frame = lastFrame == null ? null : lastFrame.clone();
		}
		if (frame == null || format != ImageFormat.JPEG) {
			return frame;
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new YuvImage(frame, ImageFormat.NV21, size.width, size.height, null)
				.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
		return out.toByteArray();
	}
}
