package com.uc.browser.picturemode;

import android.graphics.Bitmap;

/**
 * One page of the picture viewer: the picture (null until loaded), its URL, the id of the view
 * showing it, the capture status (0 ends the list) and its type (0 a picture, 1 the end page).
 * Once exported (message 1230), path and scale hold the saved file and its size. Two requests are
 * equal when their URL and type are.
 */
public final class BitmapRequest {
    public Bitmap bitmap;
    public String url;
    public int viewId;
    public int status;
    public int type;
    public int index;
    /** Where the picture was saved, and its size in bytes, once it has been exported. */
    public String path;
    public float scale;

    public BitmapRequest(Bitmap bitmap, String url, int viewId, int status, int type) {
        this.bitmap = bitmap;
        this.url = url;
        this.viewId = viewId;
        this.status = status;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BitmapRequest)) {
            return false;
        }
        BitmapRequest request = (BitmapRequest) other;
        return type == request.type && (url == null ? request.url == null : url.equals(request.url));
    }

    @Override
    public int hashCode() {
        return (url == null ? 0 : url.hashCode()) * 31 + type;
    }
}
