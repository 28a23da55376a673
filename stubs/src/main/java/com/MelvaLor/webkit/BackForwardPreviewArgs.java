package com.MelvaLor.webkit;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Stand-in for the native web engine's BackForwardPreviewArgs (the libWebCore_UC renderer is not rebuilt here):
 * a request for a picture of the previous or next page.
 */
public class BackForwardPreviewArgs {
    public boolean backward;
    public Rect srcRect;
    public Rect dstRect;
    public Bitmap bitmap;
    public int width;
    public int height;
    public int flag;
    public boolean preSaveBuffer;
}
