/*
 * Receives a captured bitmap together with its page url and an integer type.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

interface ImageCaptureCallback {
    void onImageCaptured(Bitmap bitmap, String url, int type);
}
