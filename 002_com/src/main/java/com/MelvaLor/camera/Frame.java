package com.MelvaLor.camera;

/**
 * One captured picture: its pixel format (17 is NV21 camera data, 513 a PNG-encoded bitmap), the
 * frame rate it came at (-1 when unknown), its rotation in degrees, its size and its bytes.
 */
public final class Frame {

	public final int format;
	public final int fps;
	public final int rotation;
	public final int width;
	public final int height;
	public final byte[] data;

	public Frame(int format, int fps, int rotation, int width, int height, byte[] data) {
		this.format = format;
		this.fps = fps;
		this.rotation = rotation;
		this.width = width;
		this.height = height;
		this.data = data;
	}
}
