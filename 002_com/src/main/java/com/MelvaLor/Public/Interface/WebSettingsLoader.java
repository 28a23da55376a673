package com.MelvaLor.Public.Interface;

/**
 * Exposes the engine settings built by the named factory, which is loaded once at class
 * initialization.
 */
public final class WebSettingsLoader {
	private static FactoryInstanceHolder sf = null;

	static {
		sf = new FactoryInstanceHolder("com.MelvaLor.Public.Factory.WebSettingsFactory");
	}

	public static IWebSettings getWebSettings() {
		return (IWebSettings) sf.instance;
	}
}
