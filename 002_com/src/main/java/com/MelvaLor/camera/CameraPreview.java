package com.MelvaLor.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.List;

/**
 * Runs one camera's preview into a surface. The surface comes as message 3 on handler (obj the
 * SurfaceHolder); start opens camera cameraId and shows it there, stop ends it and tells the
 * callback. previewWidth and previewHeight are the picture's size as the screen shows it.
 */
public final class CameraPreview {

	public Context context;
	public CameraPreviewCallback callback;
	public int cameraId = 0;
	public CameraDevice cameraDevice;
	public PreviewInfo previewInfo = new PreviewInfo();
	public int previewWidth;
	public int previewHeight;
	private SurfaceHolder surfaceHolder;
	private boolean startRequested;

	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 3) {
				surfaceHolder = (SurfaceHolder) msg.obj;
				// a start asked for before the surface arrived runs now
				if (startRequested && cameraDevice == null) {
					start();
				}
			}
		}
	};

	/**
	 * Opens the camera if needed and starts its preview on the surface last given. Without a
	 * surface yet, it starts once message 3 brings one; when the camera can't be opened, nothing
	 * starts.
	 */
	public final void start() {
		startRequested = true;
		if (surfaceHolder == null) {
			return;
		}
		if (cameraDevice == null) {
			cameraDevice = CameraDevice.open(cameraId);
			if (cameraDevice == null) {
				return;
			}
		}
		Camera.Parameters parameters = cameraDevice.camera.getParameters();
		previewInfo.previewSize = parameters.getPreviewSize();
		List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
		if (ranges != null && !ranges.isEmpty()) {
			// the range is given in thousandths of a frame per second
			int[] range = ranges.get(ranges.size() - 1);
			previewInfo.fpsRange = new int[] { range[0] / 1000, range[1] / 1000 };
		}
		previewInfo.rotation = displayRotation();
		cameraDevice.camera.setDisplayOrientation(previewInfo.rotation);
		cameraDevice.startPreview(surfaceHolder);
		int width = previewInfo.previewSize == null ? 0 : previewInfo.previewSize.width;
		int height = previewInfo.previewSize == null ? 0 : previewInfo.previewSize.height;
		boolean changed = (previewInfo.isLandscape() ? height : width) != previewWidth
				|| (previewInfo.isLandscape() ? width : height) != previewHeight;
		previewWidth = previewInfo.isLandscape() ? height : width;
		previewHeight = previewInfo.isLandscape() ? width : height;
		if (callback != null) {
			if (changed) {
				callback.onPreviewSizeChanged(this);
			} else {
				callback.onPreviewUpdated(this);
			}
		}
	}

	/**
	 * Ends the preview and frees the camera, then tells the callback.
	 */
	public final void stop() {
		startRequested = false;
		if (cameraDevice != null) {
			close();
			if (callback != null) {
				callback.onPreviewStopped();
			}
		}
	}

	/**
	 * Frees the camera without telling anyone, so that start can open another.
	 */
	public final void close() {
		if (cameraDevice != null) {
			cameraDevice.release();
			cameraDevice = null;
		}
	}

	/**
	 * Degrees the camera's picture must turn to stand upright on the screen.
	 */
	private int displayRotation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		try {
			Camera.getCameraInfo(cameraId, info);
		} catch (RuntimeException e) {
			return 0;
		}
		int degrees = 0;
		if (context != null) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			switch (wm.getDefaultDisplay().getRotation()) {
				case Surface.ROTATION_90: degrees = 90; break;
				case Surface.ROTATION_180: degrees = 180; break;
				case Surface.ROTATION_270: degrees = 270; break;
				default: break;
			}
		}
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			return (360 - (info.orientation + degrees) % 360) % 360;
		}
		return (info.orientation - degrees + 360) % 360;
	}
}
