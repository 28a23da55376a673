package com.MelvaLor.barcode;

/**
 * The grey levels of a picture to decode, one byte a pixel, row by row.
 */
public abstract class LuminanceSource {

	private final int width;
	private final int height;

	protected LuminanceSource(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** The grey levels of row y, in row if it is large enough, else in a new array. */
	public abstract byte[] getRow(int y, byte[] row);

	/** All grey levels, width * height bytes. */
	public abstract byte[] getMatrix();

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
