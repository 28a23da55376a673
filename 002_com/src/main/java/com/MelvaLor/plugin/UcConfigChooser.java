package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGL configuration a view draws with.
 */
public interface UcConfigChooser {
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
