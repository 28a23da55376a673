package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes and destroys the EGL context of a view.
 */
public interface UcContextFactory {
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config);

	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);
}
