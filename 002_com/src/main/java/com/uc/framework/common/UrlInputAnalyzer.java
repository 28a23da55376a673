package com.uc.framework.common;

import java.util.regex.Pattern;

/**
 * Tells what the text typed in the address bar is: an address with its scheme, an address
 * without one (a host with a dot, no spaces) or other text; and completes an address to a URL.
 */
public final class UrlInputAnalyzer {
	public static final int TYPE_URL = 4097;
	public static final int TYPE_ADDRESS = 4098;
	public static final int TYPE_TEXT = 4099;

	private static final Pattern SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:.*");
	private static final Pattern HOST_PORT = Pattern.compile("^[^\\s/?#:]+\\.[^\\s/?#:]+:\\d+([/?#]\\S*)?$");
	private static final Pattern ADDRESS = Pattern.compile("^[^\\s/?#]+\\.[^\\s/?#]+(:\\d+)?([/?#]\\S*)?$");

	private final int inputType;

	public UrlInputAnalyzer(String input) {
		String text = input == null ? "" : input.trim();
		if (hasScheme(text))
			inputType = TYPE_URL;
		else if (ADDRESS.matcher(text).matches())
			inputType = TYPE_ADDRESS;
		else
			inputType = TYPE_TEXT;
	}

	/** A scheme in front, and not a host with a port ("example.com:8080"). */
	private static boolean hasScheme(String text) {
		return SCHEME.matcher(text).matches() && !HOST_PORT.matcher(text).matches();
	}

	public int getInputType() {
		return inputType;
	}

	/** The input as a URL: trimmed, with http:// in front when it has no scheme. */
	public static String completeUrl(String input) {
		if (input == null)
			return null;
		String text = input.trim();
		if (hasScheme(text))
			return text;
		return "http://" + text;
	}
}
