package com.MelvaLor.plugin;

/**
 * The EGL state of a GLSurfaceViewSwac's render thread.
 */
public class SwacEglHelper extends UcEglHelper {
	SwacEglHelper(GLSurfaceViewSwac view) {
		super(view.configChooser != null ? view.configChooser : new SwacDefaultConfigChooser(view),
				view.contextFactory != null ? view.contextFactory
						: new SwacDefaultContextFactory(view, (byte) 0),
				view.windowSurfaceFactory != null ? view.windowSurfaceFactory
						: new SwacDefaultWindowSurfaceFactory((byte) 0));
	}
}
