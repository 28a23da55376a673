package com.MelvaLor.plugin;

/**
 * Draws a GLSurfaceViewSwac's frames on its render thread.
 */
public interface SwacRenderer extends UcRenderer {
}
