package com.MelvaLor.Public.Interface;

/**
 * Whether the web engine is up.
 */
public final class CoreState {
	public static boolean isReady() {
		return WebKitLoader.isInitialized();
	}
}
