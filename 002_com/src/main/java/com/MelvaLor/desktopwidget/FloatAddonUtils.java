/*
 * Static helpers: a counter gate that decides when to send the float prompt message, a
 * package-name prefix check and a version lookup.
 */
package com.MelvaLor.desktopwidget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.MelvaLor.model.SettingFlags;
import com.uc.framework.MessageDispatcher;
import com.uc.lowend.LowEndOptimizer;
import com.uc.util.text.StringUtils;

public final class FloatAddonUtils {
	
	public static void checkAndShowPrompt(final int promptType, final MessageDispatcher mDispatcher) {
		boolean shouldShow = false;
		// Nothing happens on low-end devices or while any of the three blocking keys is set; the
		// last of them is set below, so the prompt goes out at most once until message 1532 resets
		// it.
		if (!LowEndOptimizer.getInstance().isLowEnd()) {			
			final boolean existed = SettingFlags.getFlag("BB917D88B646B98BF7366D802B1EFE5D");
			final boolean atop = SettingFlags.getFlag("AC84C3E31E9FA68847899F1D93AA775C");
			final boolean mutex = SettingFlags.getLongValue("6FC47781F3753BF1CEF39293ABBC2D90") == 1;
			if (!existed && !atop && !mutex) {
				String countFlag = null;
				// return true only when needed
				if (promptType == 0) {
					// selecting text
					countFlag = "FEA1739A474080EE0D7C0F46DE3DB413";
				} else if (promptType == 1) {
					// double click
					countFlag = "65F07B95595C127E316890A0E4B14F63";	
				} else if (promptType == 2) {
					// long press
					countFlag = "C8C2E783458CA9DDA714BBB49A4F627C";
				}
				// Types other than 0, 1 and 2 leave countFlag null and change nothing.
				if (!TextUtils.isEmpty(countFlag)) {
					final long count = SettingFlags.getLongValue(countFlag);
					// Each type counts on its own: from 0, the fourth call of one type prompts (0,
					// 1, 2, 3, then 3 is not below 3).
					if (count < 3) {
						// count ++
						SettingFlags.setLongValue(countFlag, count + 1);
					} else {
						SettingFlags.setLongValue("6FC47781F3753BF1CEF39293ABBC2D90", 1L);
						shouldShow = true;
					}
				}
			}
		}
		if (shouldShow && mDispatcher != null) {
			mDispatcher.sendMessageDelayed(1534, 0l); 
		}	
	}
	
	public static boolean isIntlPackage(Context context) {
		try {
			String packageName = context.getPackageName();
			// Any package name that begins with this prefix matches, longer names included.
			return !StringUtils.isEmpty(packageName) && packageName.startsWith("com.MelvaLor.intl");
		} catch (Exception e) {}
		return false;
	}
	
	public static int getVersionCode(Context context, String targetPackageName) {
		// -1 stands for a null context, an empty name or a package that is not found.
		int versioncode = -1;
		try {
			if (context != null && !TextUtils.isEmpty(targetPackageName)) {
				PackageManager packageManager = context.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(targetPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
				if (packageInfo != null) {
					versioncode = packageInfo.versionCode;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {}
		return versioncode;
	}
}
