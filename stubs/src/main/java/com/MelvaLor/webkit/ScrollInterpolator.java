package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ScrollInterpolator (the libWebCore_UC renderer is not rebuilt here):
 * the easing of a scroll animation: a and b the start and end of the current curve, c and d those in use, e whether they are set.
 */
public class ScrollInterpolator {
    public float a;
    public float b = 1.0f;
    public float c;
    public float d = 1.0f;
    public boolean e;

    /** The viscous fluid curve of a scroll at progress (0 to 1). */
    public static float a(float progress) {
        float x = progress * 8.0f;
        float value;
        if (x < 1.0f) {
            value = x - (1.0f - (float) Math.exp(-x));
        } else {
            float start = 0.36787945f;
            x = 1.0f - (float) Math.exp(1.0f - x);
            value = start + x * (1.0f - start);
        }
        return value / 1.0f;
    }
}
