package com.MelvaLor.barcode.client.result;

/**
 * The kinds of content a decoded barcode holds, numbered from 1.
 */
public final class BarcodeResultType {

	public static final int URI = 1;
	public static final int TEXT = 2;
	public static final int TEL = 3;
	public static final int SMS = 4;
	public static final int EMAIL = 5;

	private BarcodeResultType() {
	}

	public static int[] values() {
		return new int[] { URI, TEXT, TEL, SMS, EMAIL };
	}
}
