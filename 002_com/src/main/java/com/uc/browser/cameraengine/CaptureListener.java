package com.uc.browser.cameraengine;

import android.graphics.Bitmap;

/**
 * Told of a capture: when the shutter fires and the picture taken (null when it failed).
 */
public interface CaptureListener {
    void onShutterFired();

    void onPictureCaptured(Bitmap bitmap);
}
