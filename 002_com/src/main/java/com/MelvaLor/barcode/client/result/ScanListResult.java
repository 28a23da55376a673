package com.MelvaLor.barcode.client.result;

/** Several values; the first is added as an address, kept open when keepOpen is set. */
public final class ScanListResult extends ScanResult {

	private static final long serialVersionUID = 1L;

	public final String[] values;
	public final boolean keepOpen;

	public ScanListResult(String[] values, boolean keepOpen) {
		super(TYPE_LIST);
		this.values = values;
		this.keepOpen = keepOpen;
	}
}
