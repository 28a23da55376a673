package com.MelvaLor.Public.Interface;

/**
 * Receives a value the other side computed.
 */
public interface ValueCallback {
	public void onReceiveValue(Object value);
}
