/*
 * Holds stateless helpers for the player. They format clock times, map quality names to and from
 * VideoQuality values, build the pressed/normal colour list, set and read screen brightness, and
 * build the play request URL. Each method depends only on its arguments and on ResourceManager or
 * the platform, so the helpers can be called in any order.
 */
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

	public static String formatTime(long seconds) {

		String result;
		// A negative input returns null.
		if (0L > seconds) {

			result = null;
		} else {

			StringBuffer stringbuffer = new StringBuffer();
			// The time is always shown as hh:mm:ss. For example, 3725 gives 01 hours, a remainder
			// of 125, then 02 minutes and 05 seconds, producing "01:02:05". Hours of 100 or more
			// print with three digits.
			if (0L < seconds / 3600L) {

				String hours = String.valueOf(seconds / 3600L);
				if (2 > hours.length())
					hours = (new StringBuilder()).append("0").append(hours)
							.toString();
				stringbuffer.append(hours).append(":");
			} else {

				stringbuffer.append("00:");
			}
			seconds %= 3600L;
			if (0L < seconds / 60L) {

				String minutes = String.valueOf(seconds / 60L);
				if (2 > minutes.length())
					minutes = (new StringBuilder()).append("0").append(minutes)
							.toString();
				stringbuffer.append(minutes).append(":");
				seconds %= 60L;
			} else {

				stringbuffer.append("00:");
			}
			String secs = String.valueOf(seconds);
			if (2 > secs.length()) {

				stringbuffer.append((new StringBuilder()).append("0").append(secs)
						.toString());
			} else {

				stringbuffer.append(secs);
			}
			result = stringbuffer.toString();
		}
		return result;
	}

	public static Set parseQualities(List list) {

		HashSet hashset = new HashSet();
		if (list != null) {

			// Only the names normal, high and super are mapped. Null and unknown names are
			// skipped, and repeated names collapse into one entry.
			for (String name : (List<String>) list) {

				VideoQuality videoquality = null;
				if (name != null)
					if ("normal".equals(name))
						videoquality = VideoQuality.normal;
					else if ("high".equals(name))
						videoquality = VideoQuality.high;
					else if ("super".equals(name))
						videoquality = VideoQuality.superHigh;
				if (videoquality != null)
					hashset.add(videoquality);
			}
		}
		return hashset;
	}

	public static ColorStateList createBrightnessColors(String pressedColor, String normalColor) {

		ResourceManager.getInstance().getResourceStrings();
		// The pressed entry must come first, because a ColorStateList picks the first matching
		// state set and the empty set matches every state.
		return new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed }, new int[0]
		}, new int[] {
				ResourceStrings.getColor(pressedColor), ResourceStrings.getColor(normalColor)
		});
	}

	public static String qualityToName(VideoQuality quality) {

		String name;
		// A null quality, or any value other than the three shown, returns null.
		if (quality != null) {

			switch (quality) {

			case normal:
				ResourceManager.getInstance().getResourceStrings();
				name = ResourceStrings.getString(0x7eb);
				break;

			case high:
				ResourceManager.getInstance().getResourceStrings();
				name = ResourceStrings.getString(0x7ec);
				break;

			case superHigh:
				ResourceManager.getInstance().getResourceStrings();
				name = ResourceStrings.getString(0x7ed);
				break;

			default:
				name = null;
				break;
			}
		} else {

			name = null;
		}
		return name;
	}

	public static void setBrightness(Activity activity, float brightness) {

		android.view.WindowManager.LayoutParams layoutparams = activity
				.getWindow().getAttributes();
		layoutparams.screenBrightness = 1.0F * brightness + 0.0F;
		// Values from 0 to 0.1 are raised to 0.1 so the screen never goes fully dark. Negative
		// values are passed through unchanged.
		if (0.1F >= layoutparams.screenBrightness
				&& layoutparams.screenBrightness >= 0.0F)
			layoutparams.screenBrightness = 0.1F;
		activity.getWindow().setAttributes(layoutparams);
	}

	public static float getBrightness(Activity activity) {

		ContentResolver contentresolver = activity.getContentResolver();
		int brightness;
		try {
			// The system value is divided by 255. A failed read gives 0.
			brightness = android.provider.Settings.System.getInt(contentresolver,
					"screen_brightness");
		} catch (Exception ex) {
			brightness = 0;
		}
		return ((float) brightness) / 255F;
	}

	public static String buildPlayUrl(String baseUrl, String action, String type,
			String filePath) {

		// baseUrl is joined directly to play.do, so it must end with its own separator. Only
		// filePath is URL-encoded, and the result ends with a newline.
		return String.format("%splay.do?action=%s&type=%s&filePath=%s\n",
				new Object[] { baseUrl, action, type, URLEncoder.encode(filePath) });
	}
}
