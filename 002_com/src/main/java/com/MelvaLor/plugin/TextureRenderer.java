package com.MelvaLor.plugin;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the texture the plug-in's native code last handed over (syncTextures) across the whole
 * view. The program is built on the first frame after initialized is cleared.
 */
public final class TextureRenderer implements UcRenderer {
	final PluginSurfaceView view;

	/** The texture to draw; 0 draws nothing but the clear colour. */
	public int textureId;

	/** Further textures of the plug-in, kept as given. */
	public int[] textureArray;

	public boolean initialized;

	private int program2d;
	private int programExternal;

	TextureRenderer(PluginSurfaceView view) {
		this.view = view;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initialized = false;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		if (!initialized) {
			program2d = buildProgram(false);
			programExternal = 0;
			initialized = true;
		}
		GLES20.glClearColor(0f, 0f, 0f, 0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		if (textureId != 0) {
			drawTexture(program2d, GLES20.GL_TEXTURE_2D, textureId);
		}
	}

	private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTexCoord;\n" + "varying vec2 vTexCoord;\n" + "void main() {\n"
			+ "  gl_Position = aPosition;\n" + "  vTexCoord = aTexCoord;\n" + "}\n";

	private static final String FRAGMENT_2D = "precision mediump float;\n"
			+ "varying vec2 vTexCoord;\n" + "uniform sampler2D uTexture;\n" + "void main() {\n"
			+ "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" + "}\n";

	private static final String FRAGMENT_EXTERNAL = "#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;\n" + "varying vec2 vTexCoord;\n"
			+ "uniform samplerExternalOES uTexture;\n" + "void main() {\n"
			+ "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" + "}\n";

	/** Two triangles over the whole view: x, y, then s, t for each corner. */
	private static final FloatBuffer QUAD = ByteBuffer.allocateDirect(16 * 4)
			.order(ByteOrder.nativeOrder()).asFloatBuffer()
			.put(new float[] { -1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f });

	/** Builds the program for plain (false) or external (true) textures; 0 when it fails. */
	static int buildProgram(boolean external) {
		int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragment = compile(GLES20.GL_FRAGMENT_SHADER, external ? FRAGMENT_EXTERNAL : FRAGMENT_2D);
		if (vertex == 0 || fragment == 0) {
			return 0;
		}
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertex);
		GLES20.glAttachShader(program, fragment);
		GLES20.glLinkProgram(program);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		if (linked[0] == 0) {
			GLES20.glDeleteProgram(program);
			return 0;
		}
		return program;
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			GLES20.glDeleteShader(shader);
			return 0;
		}
		return shader;
	}

	/** Draws the texture of this target across the view with the program. */
	static void drawTexture(int program, int target, int texture) {
		if (program == 0) {
			return;
		}
		GLES20.glUseProgram(program);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(target, texture);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
		int position = GLES20.glGetAttribLocation(program, "aPosition");
		int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
		QUAD.position(0);
		GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, QUAD);
		GLES20.glEnableVertexAttribArray(position);
		QUAD.position(2);
		GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, QUAD);
		GLES20.glEnableVertexAttribArray(texCoord);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glDisableVertexAttribArray(position);
		GLES20.glDisableVertexAttribArray(texCoord);
		GLES20.glBindTexture(target, 0);
	}

	/** The texture target of the surfaces native code draws video and content into. */
	static final int TARGET_EXTERNAL = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
}
