package com.MelvaLor.plugin;

/**
 * Makes a window surface on a GLSurfaceViewSwac's holder.
 */
final class SwacDefaultWindowSurfaceFactory extends UcDefaultWindowSurfaceFactory
		implements SwacWindowSurfaceFactory {
	/** The byte only tells this constructor apart; it carries nothing. */
	SwacDefaultWindowSurfaceFactory(byte unused) {
		super(unused);
	}
}
