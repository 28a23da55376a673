/*
 * Chooses the splash image and how long it shows. The constructor stores the data directory in a
 * static field and restores the defaults. After a new install or a version change, it also deletes
 * any cached init logo. checkSplash then tries splash_festa.ini and, failing that, splash_vip.ini,
 * and either keeps the fields the file supplied or resets them.
 */
package com.uc.browser.splash;

import android.content.Context;
import android.text.TextUtils;

import com.MelvaLor.main.UCMobile;
import com.MelvaLor.model.SettingFlags;
import com.uc.util.file.IniFile;
import com.uc.util.text.StringUtils;

import java.io.File;
import java.io.IOException;

public final class SplashConfig
{
	/**
	 * Static and set by each constructor, so initLogoPath and initLogoExists build a path starting
	 * with "null" until a SplashConfig has been created.
	 */
	private static String dataDir;
	public boolean showSplash;
	private Context context;
	private String hasTimeliness;
	private String startTime;
	private String endTime;
	String bgPath;
	private String spTime;
	String detailUrl;
	boolean firstShow;
	private String storageType;

	public SplashConfig(final Context _context)
	{
		showSplash = true;
		context = _context;
		dataDir = context.getApplicationInfo().dataDir;
		resetDefaults();
		if (initLogoExists() && (UCMobile.isNewInstall(context) || UCMobile.isVersionCodeChanged(context)))
		{
			final File initLogoFile = new File(initLogoPath());
			initLogoFile.delete();
		}
	}

	public final boolean isStorageEnabled()
	{
		return "1".equals(storageType);
	}

	public static boolean initLogoExists()
	{
		return new File(initLogoPath()).exists();
	}

	public static String initLogoPath()
	{
		return dataDir + "/splash/" + "init_logo_small.jpg";
	}

	public final void checkSplash()
	{
		boolean configApplied = false;
		final String festaConfigPath = dataDir + "/splash/splash_festa.ini";
		final String vipConfigPath = dataDir + "/splash/splash_vip.ini";
		// The second file is tried only when the first did not apply, and a success with either
		// file sets showSplash to false.
		if (loadConfig(festaConfigPath) && isInTimeWindow())
		{
			configApplied = true;
			showSplash = false;
		}
		if (!configApplied && loadConfig(vipConfigPath) && isInTimeWindow())
		{
			configApplied = true;
			showSplash = false;
		}
		// firstShow is set once for each distinct StartTime, which is remembered in the
		// "splash_date_first_show" setting.
		if (!showSplash && !StringUtils.isEmpty(detailUrl))
		{
			final String dateFirst = SettingFlags.getStringValue("splash_date_first_show");
			if (!StringUtils.equals(dateFirst, startTime))
			{
				firstShow = true;
				SettingFlags.setStringValue("splash_date_first_show", startTime);
			}
		}
		// A file that loaded but failed the time check has already overwritten the fields, so they
		// are reset here.
		if (!configApplied) resetDefaults();
	}

	private boolean loadConfig(final String configPath)
	{
		boolean loaded = false;
		final File configFile = new File(configPath);
		if (configFile.exists())
		{
			try
			{
				final IniFile inifile = new IniFile(configPath);
				storageType = inifile.getValue("splashconfig", "StorageType");
				hasTimeliness = inifile.getValue("splashconfig", "HasTimeliness");
				startTime = inifile.getValue("splashconfig", "StartTime");
				endTime = inifile.getValue("splashconfig", "EndTime");
				final String bgName = inifile.getValue("splashconfig", "BgName");
				final StringBuilder spath = new StringBuilder();
				spath.append(dataDir).append("/splash/").append(bgName);
				bgPath = spath.toString();
				spTime = inifile.getValue("splashconfig", "SpTime");
				detailUrl = inifile.getValue("splashconfig", "DetailUrl");
				loaded = true;
			}
			catch (IOException ioexception)
			{
			}
		}
		return loaded;
	}

	private boolean isInTimeWindow()
	{
		boolean inWindow = false;
		try
		{
			// Storage type "0" also requires the background file to exist. Times are compared as
			// decimal strings of epoch seconds, and a missing StartTime or EndTime throws inside
			// the try, which leaves the result false.
			if (!TextUtils.isEmpty(bgPath) && (!"0".equals(storageType) || new File(bgPath).exists()))
			{
				if ("1".equals(hasTimeliness))
				{
					final String time = String.valueOf(System.currentTimeMillis() / 1000L);
					if (time.compareTo(startTime) < 0 || time.compareTo(endTime) > 0) return false;
				}
				inWindow = true;
			}
		}
		catch (Exception exception)
		{
		}
		return inWindow;
	}

	private void resetDefaults()
	{
		storageType = "1";
		hasTimeliness = "0";
		startTime = "0";
		endTime = "0";
		bgPath = "UCMobile/images/init_logo.jpg";
		showSplash = true;
	}

	/**
	 * Falls back to 2000 when SpTime is empty or is not a number.
	 */
	public final long getSpTime()
	{
		if (StringUtils.isNotEmpty(spTime))
		{
			try
			{
				return Long.valueOf(spTime).longValue();
			}
			catch (Exception e)
			{
				return 2000L;
			}
		}
		else
		{
			return 2000L;
		}
	}
}
