package com.MelvaLor.plugin;

/**
 * Picks the EGL configuration a GLSurfaceViewSwac draws with.
 */
public interface SwacConfigChooser extends UcConfigChooser {
}
