package com.MelvaLor.barcode.client.result;

/** A business card: the contact to add. */
public final class ScanCardResult extends ScanResult {

	private static final long serialVersionUID = 1L;

	public final String name;
	public final String phone;
	public final String email;

	public ScanCardResult(String name, String phone, String email) {
		super(TYPE_CARD);
		this.name = name;
		this.phone = phone;
		this.email = email;
	}
}
