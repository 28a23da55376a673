package com.MelvaLor.Public.Factory;

import com.MelvaLor.webkit.WebSettings;

/**
 * Gives WebSettingsLoader the engine settings.
 */
public final class WebSettingsFactory {
	public static Object getInstance() {
		return WebSettings.getInstance();
	}
}
