package com.uc.browser.cameraengine;

import android.hardware.Camera;
import android.view.SurfaceView;

/**
 * Takes pictures with the device camera: open() it, show the preview in the given surface,
 * capture() focuses and takes a picture for the listener, close() releases the camera. status
 * holds the outcome of the last step ("OK" or what went wrong).
 */
public final class CameraEngine {
    /** How pictures are taken: the widest picture handed on, and the camera facing (0 back). */
    public static final class Settings {
        public int maxWidth = 1024;
        public int facing = 0;
    }

    public final Settings settings = new Settings();
    public String status = "OK";
    Camera camera;
    final PreviewSurfaceCallback previewCallback;
    final FocusCaptureController focusController;
    final CameraCallbackHandler captureCallback;

    public CameraEngine(SurfaceView surfaceView, CaptureListener listener) {
        previewCallback = new PreviewSurfaceCallback(this, surfaceView, (byte) 0);
        focusController = new FocusCaptureController(this, (byte) 0);
        captureCallback = new CameraCallbackHandler(this, listener, (byte) 0);
    }

    /** Opens the camera and starts the preview; false when the camera cannot be had. */
    public boolean open() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                status = "Could not open camera";
                return false;
            }
        }
        return previewCallback.startPreview();
    }

    /** Focuses, then takes a picture; the listener gets it. */
    public boolean capture() {
        if (camera == null) {
            status = "Camera not open";
            return false;
        }
        return focusController.focus();
    }

    /** The last picture taken, or null. */
    public android.graphics.Bitmap getPicture() {
        return focusController.bitmap;
    }

    public void close() {
        if (camera != null) {
            previewCallback.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
