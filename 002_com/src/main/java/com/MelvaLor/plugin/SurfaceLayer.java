package com.MelvaLor.plugin;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

import javax.microedition.khronos.egl.EGLContext;

/**
 * A Surface native code draws a plug-in's content or video into. Its SurfaceTexture is attached to
 * a texture of the view's render thread on the first draw; each new frame asks that thread to
 * draw again.
 */
final class SurfaceLayer implements SurfaceTexture.OnFrameAvailableListener {
	final PluginSurfaceViewSwac view;
	final EGLContext sharedContext;
	final boolean video;
	final SurfaceTexture surfaceTexture;
	final Surface surface;
	private int texture;

	private SurfaceLayer(PluginSurfaceViewSwac view, EGLContext sharedContext, boolean video,
			SurfaceTexture surfaceTexture) {
		this.view = view;
		this.sharedContext = sharedContext;
		this.video = video;
		this.surfaceTexture = surfaceTexture;
		this.surface = new Surface(surfaceTexture);
		surfaceTexture.setOnFrameAvailableListener(this);
	}

	/** A layer for video (true) or content (false); null when no surface can be made. */
	static SurfaceLayer create(PluginSurfaceViewSwac view, EGLContext sharedContext, boolean video) {
		try {
			SurfaceTexture texture = new SurfaceTexture(0, false);
			// Detached until the render thread attaches it to a texture of its own.
			texture.detachFromGLContext();
			return new SurfaceLayer(view, sharedContext, video, texture);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** On the render thread: attaches on first use, latches the newest frame, gives the texture. */
	int attach() {
		try {
			if (texture == 0) {
				int[] names = new int[1];
				GLES20.glGenTextures(1, names, 0);
				surfaceTexture.attachToGLContext(names[0]);
				texture = names[0];
			}
			surfaceTexture.updateTexImage();
		} catch (RuntimeException e) {
			return 0;
		}
		return texture;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		SwacRenderThread thread = view.glThread;
		if (thread != null) {
			synchronized (GLSurfaceViewSwac.threadLock) {
				thread.renderRequested = true;
				GLSurfaceViewSwac.threadLock.notifyAll();
			}
		}
	}

	void release() {
		surface.release();
		surfaceTexture.release();
	}
}
