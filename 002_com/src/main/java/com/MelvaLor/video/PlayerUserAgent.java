/*
 * Builds a fixed user-agent string once, with the device's Android release in it.
 */
package com.MelvaLor.video;

import android.os.Build;

public final class PlayerUserAgent {
	public static final String USER_AGENT = "UCBrowser/1.0.0 (Linux;Android " + Build.VERSION.RELEASE + ")"; 
}
