package com.MelvaLor.plugin;

import android.view.SurfaceHolder;

import javax.microedition.khronos.opengles.GL10;

/**
 * The loop both render threads run. It waits on the view's lock until it may draw (a surface, a
 * size, and a render request or continuous mode), makes the EGL context and surface when needed,
 * has the renderer draw, and shows the frame. Every flag is read and written under the lock; the
 * views set hasSurface, width, height, renderRequested and exitRequested, and wait on
 * waitingForSurface, renderComplete and exited.
 */
abstract class GLRenderLoop extends Thread {
	/** Draw only when asked. */
	static final int RENDERMODE_WHEN_DIRTY = 0;
	/** Draw again and again. */
	static final int RENDERMODE_CONTINUOUSLY = 1;

	final Object lock;
	final UcRenderer renderer;

	public boolean hasSurface;
	public boolean waitingForSurface;
	public boolean exitRequested;
	public boolean exited;
	public boolean paused;
	public boolean renderRequested = true;
	public boolean renderComplete;
	public boolean haveEglContext;
	public boolean haveEglSurface;
	public int width;
	public int height;
	private int renderMode = RENDERMODE_CONTINUOUSLY;

	GLRenderLoop(String name, Object lock, UcRenderer renderer) {
		super(name);
		this.lock = lock;
		this.renderer = renderer;
	}

	abstract SurfaceHolder holder();

	abstract UcEglHelper createEglHelper();

	public final boolean readyToDraw() {
		return !paused && hasSurface && width > 0 && height > 0
				&& (renderRequested || renderMode == RENDERMODE_CONTINUOUSLY);
	}

	public final int getRenderMode() {
		synchronized (lock) {
			return renderMode;
		}
	}

	public final void setRenderMode(int mode) {
		if (mode != RENDERMODE_WHEN_DIRTY && mode != RENDERMODE_CONTINUOUSLY) {
			throw new IllegalArgumentException("renderMode");
		}
		synchronized (lock) {
			renderMode = mode;
			lock.notifyAll();
		}
	}

	@Override
	public final void run() {
		UcEglHelper egl = null;
		try {
			egl = createEglHelper();
			loop(egl);
		} catch (InterruptedException e) {
		} catch (RuntimeException | LinkageError e) {
			// No EGL here (or it failed): the thread ends and the views stop waiting for it.
		} finally {
			synchronized (lock) {
				if (egl != null) {
					if (haveEglSurface) {
						egl.destroySurface();
					}
					if (haveEglContext) {
						egl.finish();
					}
				}
				haveEglSurface = false;
				haveEglContext = false;
				exited = true;
				lock.notifyAll();
			}
		}
	}

	private void loop(UcEglHelper egl) throws InterruptedException {
		boolean createContext = false;
		boolean createSurface = false;
		int drawnWidth = -1;
		int drawnHeight = -1;
		GL10 gl = null;
		while (true) {
			int w;
			int h;
			synchronized (lock) {
				while (true) {
					if (exitRequested) {
						return;
					}
					if (!hasSurface && !waitingForSurface) {
						if (haveEglSurface) {
							egl.destroySurface();
							haveEglSurface = false;
						}
						waitingForSurface = true;
						lock.notifyAll();
					}
					if (hasSurface && waitingForSurface) {
						waitingForSurface = false;
						lock.notifyAll();
					}
					if (readyToDraw()) {
						if (!haveEglContext) {
							egl.start();
							haveEglContext = true;
							createContext = true;
						}
						if (!haveEglSurface) {
							haveEglSurface = true;
							createSurface = true;
						}
						w = width;
						h = height;
						renderRequested = false;
						break;
					}
					lock.wait();
				}
			}
			if (createSurface) {
				gl = egl.createSurface(holder());
				if (gl == null) {
					synchronized (lock) {
						haveEglSurface = false;
						renderComplete = true;
						lock.notifyAll();
					}
					continue;
				}
				createSurface = false;
				drawnWidth = -1;
			}
			if (createContext) {
				renderer.onSurfaceCreated(gl, egl.config);
				createContext = false;
			}
			if (w != drawnWidth || h != drawnHeight) {
				renderer.onSurfaceChanged(gl, w, h);
				drawnWidth = w;
				drawnHeight = h;
			}
			renderer.onDrawFrame(gl);
			if (!egl.swap()) {
				synchronized (lock) {
					egl.destroySurface();
					haveEglSurface = false;
				}
				createSurface = true;
			}
			synchronized (lock) {
				renderComplete = true;
				lock.notifyAll();
			}
		}
	}
}
