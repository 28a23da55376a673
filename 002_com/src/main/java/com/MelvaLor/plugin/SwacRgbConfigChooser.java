package com.MelvaLor.plugin;

/**
 * Chooses a configuration with the given channel sizes for a GLSurfaceViewSwac.
 */
public class SwacRgbConfigChooser extends UcRgbConfigChooser implements SwacConfigChooser {
	public SwacRgbConfigChooser(GLSurfaceViewSwac view, int red, int green, int blue, int alpha) {
		super(view.eglContextClientVersion, red, green, blue, alpha);
	}
}
