package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a GLSurfaceViewUC's frames on its render thread.
 */
public interface UcRenderer {
	public void onSurfaceCreated(GL10 gl, EGLConfig config);

	public void onSurfaceChanged(GL10 gl, int width, int height);

	public void onDrawFrame(GL10 gl);
}
