/*
 * Frees the float button's frame strip and drops its button drawable once a run no longer needs
 * them; the button posts it after its show or hide run ends.
 */
package com.uc.browser.webwindow;

import android.graphics.Bitmap;

final class BitmapRecycleTask implements Runnable {
    final FloatDownloadButton owner;


    BitmapRecycleTask(FloatDownloadButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.sequence != null) {
            Bitmap bitmap = owner.sequence.bitmap;
            // The strip is detached before recycling, so drawSequenceFrame, which checks for null,
            // never draws a freed bitmap.
            owner.sequence.bitmap = null;
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    if (owner.debug) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("===recycle sequence image:")
                                .append(bitmap);
                    }
                    bitmap.recycle();
                } catch (Throwable e) {
                }
            }
        }
        owner.drawable = null;
    }
}
