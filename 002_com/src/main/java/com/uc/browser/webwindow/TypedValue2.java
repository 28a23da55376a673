/*
 * Pairs a type byte with an untyped value. The no-argument form uses type 5 and null, and toString
 * prints both.
 */
package com.uc.browser.webwindow;

public final class TypedValue2 {
	public byte type;
	public Object value;
	
	public TypedValue2() {
		this((byte)5, null);
	}
	
	public TypedValue2(byte type, Object value) {
		this.type = type;
		this.value = value;
	}
	
	@Override
	public final String toString() {
		return "type = " + this.type + " value = " + this.value;
	}
}
