package com.MelvaLor.plugin;

/**
 * Makes a context of the GLSurfaceViewSwac's GLES version (1 when none is set).
 */
final class SwacDefaultContextFactory extends UcDefaultContextFactory implements SwacContextFactory {
	/** The byte only tells this constructor apart; it carries nothing. */
	SwacDefaultContextFactory(GLSurfaceViewSwac view, byte unused) {
		super(view.eglContextClientVersion);
	}
}
