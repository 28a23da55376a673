package com.MelvaLor.Public.Interface;

/**
 * The player kinds. The numbers are the ones the "u3js_sVT" setting uses.
 */
public enum PlayerType {
	UNKNOWN(-1), SYSTEM(0), VITAMIO(1), SYSTEM_UC(2);

	public final int value;

	PlayerType(int value) {
		this.value = value;
	}

	/** Any number that names no kind gives UNKNOWN. */
	public static PlayerType fromInteger(int value) {
		for (PlayerType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		return UNKNOWN;
	}
}
