/*
 * Stand-in for the Vitamio media-player library's Vitamio class (no registry serves Vitamio).
 * Vitamio unpacks native decoders before first use; this stand-in plays through Android's own
 * MediaPlayer, so it needs no libraries and counts as initialized once a context is given.
 */
package io.vov.vitamio;

import android.content.Context;

public final class Vitamio {
	/** Where the host asks the libraries to be placed (written by reflection). */
	static String targetLibPath;
	/** Where the libraries stand (read by reflection). */
	static String libPath;
	/** The library files, in load order (read by reflection). */
	static String[] libEntries = new String[0];

	private static final String VERSION = "stand-in-1.0";

	public static String getVersion() {
		return VERSION;
	}

	public static boolean isInitialized(Context context) {
		if (context == null) {
			return false;
		}
		if (libPath == null) {
			libPath = targetLibPath != null ? targetLibPath
					: context.getApplicationInfo().nativeLibraryDir;
		}
		return true;
	}
}
