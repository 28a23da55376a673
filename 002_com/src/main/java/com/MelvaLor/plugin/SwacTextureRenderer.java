package com.MelvaLor.plugin;

import android.opengl.GLES20;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the view's surface layers, in creation order, each across the whole view. A layer's
 * texture is attached on this thread the first time it is drawn.
 */
public final class SwacTextureRenderer implements SwacRenderer {
	final PluginSurfaceViewSwac view;

	private volatile EGLContext sharedContext;

	private int program;

	SwacTextureRenderer(PluginSurfaceViewSwac view) {
		this.view = view;
	}

	/** The render thread's EGL context once it exists, else null. */
	public EGLContext getSharedContext() {
		return sharedContext;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		sharedContext = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
		program = TextureRenderer.buildProgram(true);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0f, 0f, 0f, 0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		ArrayList layers;
		synchronized (view.surfaceList) {
			layers = new ArrayList(view.surfaceList);
		}
		for (Object item : layers) {
			SurfaceLayer layer = (SurfaceLayer) item;
			int texture = layer.attach();
			if (texture != 0) {
				TextureRenderer.drawTexture(program, TextureRenderer.TARGET_EXTERNAL, texture);
			}
		}
	}
}
