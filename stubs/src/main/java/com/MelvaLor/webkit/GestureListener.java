package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's GestureListener (the libWebCore_UC renderer is not rebuilt here):
 * receives the engine's scale gestures.
 */
public interface GestureListener {
    boolean onScaleBegin(GestureEvent gestureEvent);

    boolean onScale(GestureEvent gestureEvent);

    void onScaleEnd(GestureEvent gestureEvent);
}
