package com.MelvaLor.plugin;

import android.view.SurfaceHolder;

/**
 * The render thread of a GLSurfaceViewUC; it waits and notifies on the view's threadLock.
 */
public final class RenderThread extends GLRenderLoop {
	final GLSurfaceViewUC view;

	RenderThread(GLSurfaceViewUC view, UcRenderer renderer) {
		super("RenderThread", GLSurfaceViewUC.threadLock, renderer);
		this.view = view;
	}

	@Override
	SurfaceHolder holder() {
		return view.getHolder();
	}

	@Override
	UcEglHelper createEglHelper() {
		view.eglHelper = new UcEglHelper(view);
		return view.eglHelper;
	}
}
