package com.MelvaLor.Public.Interface;

/**
 * The running web engine, once WebKitLoader has made it.
 */
public final class WebCore {
	public static boolean hasInstance() {
		return WebKitLoader.isInitialized();
	}

	public static IUCMobileWebKit getInstance() {
		return WebKitLoader.getInstance();
	}
}
