package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's GestureEvent (the libWebCore_UC renderer is not rebuilt here):
 * one step of a scale gesture.
 */
public class GestureEvent {
    public float focusX;
    public float focusY;
    public float scaleFactor = 1.0f;
    private float currentSpan;
    private float previousSpan;

    public GestureEvent(float focusX, float focusY, float previousSpan, float currentSpan) {
        this.focusX = focusX;
        this.focusY = focusY;
        this.previousSpan = previousSpan;
        this.currentSpan = currentSpan;
        this.scaleFactor = previousSpan > 0 ? currentSpan / previousSpan : 1.0f;
    }

    public float getCurrentSpan() {
        return currentSpan;
    }

    public float getPreviousSpan() {
        return previousSpan;
    }
}
