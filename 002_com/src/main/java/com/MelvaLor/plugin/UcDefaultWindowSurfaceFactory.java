package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Makes a window surface on the view's holder. A holder EGL refuses (already gone) gives null.
 */
class UcDefaultWindowSurfaceFactory implements UcWindowSurfaceFactory {
	/** The byte only tells this constructor apart; it carries nothing. */
	UcDefaultWindowSurfaceFactory(byte unused) {
	}

	@Override
	public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config,
			Object nativeWindow) {
		try {
			return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	public void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglDestroySurface(display, surface);
	}
}
