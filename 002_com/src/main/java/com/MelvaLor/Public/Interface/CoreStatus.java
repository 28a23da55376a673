package com.MelvaLor.Public.Interface;

/**
 * Whether the web engine is up, under the name the web window asks it by (CoreState.isReady
 * answers the same).
 */
public final class CoreStatus {
	public static boolean isInitialized() {
		return WebKitLoader.isInitialized();
	}
}
