package com.uc.framework.resources;

/**
 * The language the build ships its strings in, used when the chosen one is not there.
 */
public final class DefaultLanguage {
	public static final String LANGUAGE = "zh-cn";

	public static String getLanguage() {
		return LANGUAGE;
	}
}
