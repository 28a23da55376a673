package com.MelvaLor.plugin;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * The EGL state of one render thread: display, configuration, context and window surface, made
 * with the view's chooser and factories.
 */
public class UcEglHelper {
	final UcConfigChooser configChooser;
	final UcContextFactory contextFactory;
	final UcWindowSurfaceFactory windowSurfaceFactory;

	EGL10 egl;
	EGLDisplay display;
	EGLConfig config;
	EGLContext context;
	EGLSurface surface;

	UcEglHelper(GLSurfaceViewUC view) {
		this(view.configChooser != null ? view.configChooser : new UcDefaultConfigChooser(view),
				view.contextFactory != null ? view.contextFactory
						: new UcDefaultContextFactory(view, (byte) 0),
				view.windowSurfaceFactory != null ? view.windowSurfaceFactory
						: new UcDefaultWindowSurfaceFactory((byte) 0));
	}

	UcEglHelper(UcConfigChooser configChooser, UcContextFactory contextFactory,
			UcWindowSurfaceFactory windowSurfaceFactory) {
		this.configChooser = configChooser;
		this.contextFactory = contextFactory;
		this.windowSurfaceFactory = windowSurfaceFactory;
	}

	/** Opens the display and makes the context; throws when EGL can't give one. */
	final void start() {
		egl = (EGL10) EGLContext.getEGL();
		if (egl == null) {
			throw new IllegalStateException("No EGL");
		}
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		if (display == null || display == EGL10.EGL_NO_DISPLAY
				|| !egl.eglInitialize(display, new int[2])) {
			throw new IllegalStateException("eglInitialize failed");
		}
		config = configChooser.chooseConfig(egl, display);
		context = contextFactory.createContext(egl, display, config);
		if (context == null || context == EGL10.EGL_NO_CONTEXT) {
			context = null;
			throw new IllegalStateException("eglCreateContext failed");
		}
		surface = null;
	}

	/** Makes a window surface on the holder and makes it current; null when that fails. */
	final GL10 createSurface(SurfaceHolder holder) {
		destroySurface();
		surface = windowSurfaceFactory.createWindowSurface(egl, display, config, holder);
		if (surface == null || surface == EGL10.EGL_NO_SURFACE) {
			surface = null;
			return null;
		}
		if (!egl.eglMakeCurrent(display, surface, surface, context)) {
			return null;
		}
		return (GL10) context.getGL();
	}

	/** Shows the frame; false when the surface was lost. */
	final boolean swap() {
		return egl.eglSwapBuffers(display, surface);
	}

	final void destroySurface() {
		if (surface != null) {
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_CONTEXT);
			windowSurfaceFactory.destroySurface(egl, display, surface);
			surface = null;
		}
	}

	final void finish() {
		if (context != null) {
			contextFactory.destroyContext(egl, display, context);
			context = null;
		}
		if (display != null) {
			egl.eglTerminate(display);
			display = null;
		}
	}
}
