package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes a context of the view's GLES version (1 when none is set).
 */
class UcDefaultContextFactory implements UcContextFactory {
	/** EGL_CONTEXT_CLIENT_VERSION, which EGL10 has no constant for. */
	static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	final int clientVersion;

	/** The byte only tells this constructor apart; it carries nothing. */
	UcDefaultContextFactory(GLSurfaceViewUC view, byte unused) {
		this(view.eglContextClientVersion);
	}

	UcDefaultContextFactory(int clientVersion) {
		this.clientVersion = clientVersion;
	}

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
		int[] attributes = clientVersion != 0
				? new int[] { EGL_CONTEXT_CLIENT_VERSION, clientVersion, EGL10.EGL_NONE } : null;
		return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attributes);
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}
}
