package com.MelvaLor.webkit.helper;

import android.view.MotionEvent;

/**
 * Touch event fields that the engine reads.
 */
public final class MotionEventHelper {
    private MotionEventHelper() {
    }

    /** The index of the pointer that went down or up in a multi-touch event. */
    public static int getActionIndex(MotionEvent event) {
        return (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
