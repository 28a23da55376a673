package com.MelvaLor.plugin;

import android.view.SurfaceHolder;

/**
 * The render thread of a GLSurfaceViewSwac; it waits and notifies on the view's threadLock.
 */
public final class SwacRenderThread extends GLRenderLoop {
	final GLSurfaceViewSwac view;

	SwacRenderThread(GLSurfaceViewSwac view, SwacRenderer renderer) {
		super("SwacRenderThread", GLSurfaceViewSwac.threadLock, renderer);
		this.view = view;
	}

	@Override
	SurfaceHolder holder() {
		return view.getHolder();
	}

	@Override
	UcEglHelper createEglHelper() {
		view.eglHelper = new SwacEglHelper(view);
		return view.eglHelper;
	}
}
