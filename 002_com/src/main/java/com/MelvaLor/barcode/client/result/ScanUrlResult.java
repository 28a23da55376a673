package com.MelvaLor.barcode.client.result;

/** A web address to open. */
public final class ScanUrlResult extends ScanResult {

	private static final long serialVersionUID = 1L;

	public final String url;

	public ScanUrlResult(String url) {
		super(TYPE_URL);
		this.url = url;
	}
}
