package com.MelvaLor.barcode.client.result;

import java.io.Serializable;

/**
 * A scan handed back to the browser in the result intent's extra
 * "com.MelvaLor.Barcode.scan.result". type, from 1, says which subclass it is: TYPE_CARD,
 * TYPE_URL, TYPE_LIST, TYPE_PHONE or TYPE_TEXT.
 */
public class ScanResult implements Serializable {

	public static final int TYPE_CARD = 1;
	public static final int TYPE_URL = 2;
	public static final int TYPE_LIST = 3;
	public static final int TYPE_PHONE = 4;
	public static final int TYPE_TEXT = 5;

	private static final long serialVersionUID = 1L;

	public final int type;

	protected ScanResult(int type) {
		this.type = type;
	}
}
