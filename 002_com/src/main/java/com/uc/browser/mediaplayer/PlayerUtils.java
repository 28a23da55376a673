package com.uc.browser.mediaplayer;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.ColorStateList;
import android.provider.Settings;
import android.view.WindowManager;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayerUtils {

	public PlayerUtils() {

	}

	/**
	 * Formats seconds as HH:MM:SS with two-digit padding; negatives give null. For example, 3725
	 * gives "01:02:05". Hours past 99 take more digits, so 360000 gives "100:00:00".
	 */
	public static String formatTime(long l) {

		String s;
		if (0L > l) {

			s = null;
		} else {

			StringBuffer stringbuffer = new StringBuffer();
			if (0L < l / 3600L) {

				String s1 = String.valueOf(l / 3600L);
				if (2 > s1.length())
					s1 = (new StringBuilder()).append("0").append(s1)
							.toString();
				stringbuffer.append(s1).append(":");
			} else {

				stringbuffer.append("00:");
			}
			l %= 3600L;
			if (0L < l / 60L) {

				String s2 = String.valueOf(l / 60L);
				if (2 > s2.length())
					s2 = (new StringBuilder()).append("0").append(s2)
							.toString();
				stringbuffer.append(s2).append(":");
				l %= 60L;
			} else {

				stringbuffer.append("00:");
			}
			String s3 = String.valueOf(l);
			if (2 > s3.length()) {

				stringbuffer.append((new StringBuilder()).append("0").append(s3)
						.toString());
			} else {

				stringbuffer.append(s3);
			}
			s = stringbuffer.toString();
		}
		return s;
	}

	/**
	 * Maps "normal", "high" and "super" to qualities. Null or unknown names are skipped, and a
	 * null list gives an empty set.
	 */
	public static Set parseQualities(List list) {

		HashSet hashset = new HashSet();
		if (list != null) {

			for (String s : (List<String>) list) {

				VideoQuality videoquality = null;
				if (s != null)
					if ("normal".equals(s))
						videoquality = VideoQuality.normal;
					else if ("high".equals(s))
						videoquality = VideoQuality.high;
					else if ("super".equals(s))
						videoquality = VideoQuality.superHigh;
				if (videoquality != null)
					hashset.add(videoquality);
			}
		}
		return hashset;
	}

	public static ColorStateList createBrightnessColors(String s, String s1) {

		ResourceManager.getInstance().getResourceStrings();
		// The first colour goes with the listed state. The second goes with the empty state set,
		// which matches any state.
		return new ColorStateList(new int[][] {
				new int[] { 0x10100a7 }, new int[0]
		}, new int[] {
				ResourceStrings.getColor(s), ResourceStrings.getColor(s1)
		});
	}

	/**
	 * Gives null for a null or unlisted quality.
	 */
	public static String qualityToName(VideoQuality videoquality) {

		String s;
		if (videoquality != null) {

			switch (videoquality) {

			case normal:
				ResourceManager.getInstance().getResourceStrings();
				s = ResourceStrings.getString(0x7eb);
				break;

			case high:
				ResourceManager.getInstance().getResourceStrings();
				s = ResourceStrings.getString(0x7ec);
				break;

			case superHigh:
				ResourceManager.getInstance().getResourceStrings();
				s = ResourceStrings.getString(0x7ed);
				break;

			default:
				s = null;
				break;
			}
		} else {

			s = null;
		}
		return s;
	}

	public static void setBrightness(Activity activity, float f) {

		android.view.WindowManager.LayoutParams layoutparams = activity
				.getWindow().getAttributes();
		// Values from 0 to 0.1 are raised to 0.1 so the screen never goes dark. Negatives, which
		// leave the system brightness in effect, pass through.
		layoutparams.screenBrightness = 1.0F * f + 0.0F;
		if (0.1F >= layoutparams.screenBrightness
				&& layoutparams.screenBrightness >= 0.0F)
			layoutparams.screenBrightness = 0.1F;
		activity.getWindow().setAttributes(layoutparams);
	}

	public static float getBrightness(Activity activity) {

		ContentResolver contentresolver = activity.getContentResolver();
		int i;
		try {
			// Scales the 0..255 system value to 0..1, so 128 gives about 0.50. An unreadable
			// setting yields 0.
			i = android.provider.Settings.System.getInt(contentresolver,
					"screen_brightness");
		} catch (Exception ex) {
			i = 0;
		}
		return ((float) i) / 255F;
	}

	public static String buildPlayUrl(String s, String s1, String s2,
			String s3) {

		// The file path is URL-encoded with the platform default charset. The result ends with a
		// newline.
		return String.format("%splay.do?action=%s&type=%s&filePath=%s\n",
				new Object[] { s, s1, s2, URLEncoder.encode(s3) });
	}
}
