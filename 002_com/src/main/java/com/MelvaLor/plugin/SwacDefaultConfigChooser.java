package com.MelvaLor.plugin;

/**
 * The configuration a GLSurfaceViewSwac gets when none was chosen: 8-bit red, green and blue, no
 * alpha.
 */
final class SwacDefaultConfigChooser extends SwacRgbConfigChooser {
	SwacDefaultConfigChooser(GLSurfaceViewSwac view) {
		super(view, 8, 8, 8, 0);
	}
}
