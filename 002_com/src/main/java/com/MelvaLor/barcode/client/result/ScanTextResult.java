package com.MelvaLor.barcode.client.result;

/** Plain text, offered for sharing. */
public final class ScanTextResult extends ScanResult {

	private static final long serialVersionUID = 1L;

	public final String text;

	public ScanTextResult(String text) {
		super(TYPE_TEXT);
		this.text = text;
	}
}
