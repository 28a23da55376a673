/*
 * Handles an image captured for the URL given at construction. If barcode decoding is enabled and
 * the host's current hit-test extra equals that URL, it starts a BarcodeDecodeThread on the
 * bitmap. Otherwise the image is dropped.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;


final class ThumbnailCallback
   implements ImageCaptureCallback
{
    final WebWindow host;
    final String url;

    ThumbnailCallback(WebWindow webwindow, String s)
    {
        host = webwindow;
        url = s;
    }

    @Override
    public final void onImageCaptured(Bitmap bitmap, String s, int i)
    {
        HitTestData hittestdata = host.getHitTestResult();
        if(WebWindowSettings.getInstance().isBarcodeDecodeEnabled() && hittestdata != null && url.equals(hittestdata.getExtra()))
            (new BarcodeDecodeThread(this, bitmap)).start();
    }
}
