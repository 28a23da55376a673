package com.MelvaLor.plugin;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses a configuration with the given red, green, blue and alpha sizes, renderable by the
 * view's GLES version. An exact match is preferred; otherwise the first configuration EGL offers.
 */
public class UcRgbConfigChooser implements UcConfigChooser {
	/** EGL_OPENGL_ES2_BIT, which EGL10 has no constant for. */
	static final int EGL_OPENGL_ES2_BIT = 4;

	final int red;
	final int green;
	final int blue;
	final int alpha;
	final int clientVersion;

	public UcRgbConfigChooser(GLSurfaceViewUC view, int red, int green, int blue, int alpha) {
		this(view.eglContextClientVersion, red, green, blue, alpha);
	}

	UcRgbConfigChooser(int clientVersion, int red, int green, int blue, int alpha) {
		this.clientVersion = clientVersion;
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] spec = clientVersion == 2
				? new int[] { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE,
						blue, EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
						EGL10.EGL_NONE }
				: new int[] { EGL10.EGL_RED_SIZE, red, EGL10.EGL_GREEN_SIZE, green, EGL10.EGL_BLUE_SIZE,
						blue, EGL10.EGL_ALPHA_SIZE, alpha, EGL10.EGL_NONE };
		int[] count = new int[1];
		if (!egl.eglChooseConfig(display, spec, null, 0, count) || count[0] <= 0) {
			throw new IllegalArgumentException("No EGL config matches the requested sizes");
		}
		EGLConfig[] configs = new EGLConfig[count[0]];
		if (!egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		for (EGLConfig config : configs) {
			if (config != null && attribute(egl, display, config, EGL10.EGL_RED_SIZE) == red
					&& attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == green
					&& attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blue
					&& attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alpha) {
				return config;
			}
		}
		return configs[0];
	}

	private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int name) {
		int[] value = new int[1];
		return egl.eglGetConfigAttrib(display, config, name, value) ? value[0] : -1;
	}
}
