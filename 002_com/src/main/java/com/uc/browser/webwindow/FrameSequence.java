/*
 * Holds a horizontal strip of square animation frames and the timing that maps wall-clock time to
 * a frame; FloatDownloadButton fills it through setSequenceBitmap and draws from it in
 * drawSequenceFrame.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

final class FrameSequence {

    int frameCount;

    Rect srcRect;
    Rect dstRect;
    int frameSize;

    long startTime;
    long durationMs;
    boolean started;
    Bitmap bitmap;
    long endTime;
    int frameHeight;
    final FloatDownloadButton owner;

    public FrameSequence(FloatDownloadButton owner) {
        this.owner = owner;
        srcRect = new Rect();
        dstRect = new Rect();
        // Builds the owner's shared paint with antialiasing and bitmap filtering, which smooth the
        // scaled frames.
        owner.paint = new Paint();
        owner.paint.setAntiAlias(true);
        owner.paint.setFilterBitmap(true);
    }

    // Frames are square and laid out side by side in one strip.
    public void init() {
        // Cleared so that the next drawn frame restarts the timing from that moment.
        started = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > 0 && height > 0) {
                // An 800×80 strip gives 10 frames of 80 px; a null, recycled or empty bitmap
                // leaves the previous counts.
                frameCount = width / height;
                frameHeight = height;
            }
        }
    }


}
