package com.MelvaLor.plugin;

/**
 * Makes and destroys the EGL context of a GLSurfaceViewSwac.
 */
public interface SwacContextFactory extends UcContextFactory {
}
