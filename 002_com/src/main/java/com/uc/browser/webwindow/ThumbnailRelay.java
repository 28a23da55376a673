/*
 * Forwards each captured image by sending message 1527 with a bitmap request built from the
 * bitmap, url and type, plus the fixed values 1 and 0.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;
import android.graphics.Bitmap;

import com.uc.browser.picturemode.BitmapRequest;

final class ThumbnailRelay implements ImageCaptureCallback {
    final WebWindowController2 window;

    ThumbnailRelay(WebWindowController2 webWindowController2) {
        this.window = webWindowController2;
    }

    @Override
    public final void onImageCaptured(Bitmap bitmap, String url, int type) {
        BitmapRequest bitmapRequest = new BitmapRequest(bitmap, url, 1, type, 0);
        MessageDispatcher.sendMessage(1527, 0, 0, bitmapRequest);
    }
}
