/*
 * Plain holder pairing a byte array with the name of its encoding.
 */
package com.uc.util.async;

public final class EncodedData {
	public String encoding;
	public byte[] data;

}
