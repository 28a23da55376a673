package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's FocusMovementQueue (the libWebCore_UC renderer is not rebuilt here):
 * the last five focus movements of a scale gesture and their sum.
 */
public class FocusMovementQueue {
    public final float[] samples = new float[5];
    public float sum;
    public int count;
    public int index;

    public static void clear(FocusMovementQueue queue) {
        java.util.Arrays.fill(queue.samples, 0.0f);
        queue.sum = 0.0f;
        queue.count = 0;
        queue.index = 0;
    }
}
