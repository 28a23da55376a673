package com.MelvaLor.barcode;

/**
 * What the barcode decoder read from a picture: the text and its kind (a BarcodeResultType value).
 */
public class BarcodeResult {

	public final String text;
	public final int type;

	public BarcodeResult(String text, int type) {
		this.text = text;
		this.type = type;
	}
}
