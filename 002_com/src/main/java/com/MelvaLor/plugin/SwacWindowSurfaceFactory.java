package com.MelvaLor.plugin;

/**
 * Makes and destroys the EGL window surface a GLSurfaceViewSwac draws into.
 */
public interface SwacWindowSurfaceFactory extends UcWindowSurfaceFactory {
}
