package com.MelvaLor.Public.Interface;

import android.content.Context;

/**
 * The folder the media libraries stand in: the one Vitamio names, else "libs/" under the app's
 * data folder. It always ends in a separator.
 */
public final class MediaLibraryDir {
	public static String getPath(Context context) {
		String path;
		try {
			path = VitamioLibPaths.getLibPath();
		} catch (RuntimeException e) {
			// Vitamio's class or field is missing.
			path = null;
		}
		if (path == null || path.length() == 0) {
			path = context.getApplicationInfo().dataDir + "/libs/";
		}
		return path.endsWith("/") ? path : path + "/";
	}
}
