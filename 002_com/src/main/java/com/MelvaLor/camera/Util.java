package com.MelvaLor.camera;

import android.graphics.ImageFormat;

/**
 * A page shows a camera as a video whose source is "camera://" followed by the camera id, such as
 * "camera://1"; "camera://" alone is camera 0.
 */
public final class Util {

	private static final String SCHEME = "camera://";

	private Util() {
	}

	public static boolean isCameraUrl(String url) {
		return url != null && url.toLowerCase().startsWith(SCHEME);
	}

	/**
	 * The id after the scheme; 0 for a URL that is not a camera's or names no number.
	 */
	public static int parseCameraId(String url) {
		if (!isCameraUrl(url)) {
			return 0;
		}
		try {
			return Integer.parseInt(url.substring(SCHEME.length()).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The format a captured frame is handed on in: the camera's own NV21 preview data.
	 */
	public static int getCaptureConfig() {
		return ImageFormat.NV21;
	}
}
