package com.MelvaLor.barcode.client.result;

/** A telephone number to call. */
public final class ScanPhoneResult extends ScanResult {

	private static final long serialVersionUID = 1L;

	public final String phoneNumber;

	public ScanPhoneResult(String phoneNumber) {
		super(TYPE_PHONE);
		this.phoneNumber = phoneNumber;
	}
}
