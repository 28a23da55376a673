package com.MelvaLor.barcode.client.android;

import com.MelvaLor.barcode.LuminanceSource;

/**
 * The grey levels of a rectangle of a camera preview frame in a planar YUV format (such as NV21),
 * whose first width * height bytes are the luminance. With flipped set, each row is read right to
 * left.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;
	private final boolean flipped;

	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height, boolean flipped) {
		super(width, height);
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
		this.flipped = flipped;
	}

	@Override
	public final byte[] getRow(int y, byte[] row) {
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		int offset = (y + top) * dataWidth + left;
		for (int x = 0; x < width; x++) {
			row[x] = yuvData[offset + (flipped ? width - 1 - x : x)];
		}
		return row;
	}

	@Override
	public final byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		byte[] row = new byte[width];
		for (int y = 0; y < height; y++) {
			System.arraycopy(getRow(y, row), 0, matrix, y * width, width);
		}
		return matrix;
	}
}
