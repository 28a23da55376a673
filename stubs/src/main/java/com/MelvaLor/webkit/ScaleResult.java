package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's ScaleResult (the libWebCore_UC renderer is not rebuilt here):
 * a scale that the zoom rules resolved.
 */
public class ScaleResult {
    public float scale;
    public boolean scalable;

    public ScaleResult(float scale, boolean scalable) {
        this.scale = scale;
        this.scalable = scalable;
    }
}
