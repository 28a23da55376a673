/*
 * Keeps two on-disk startup caches: a full-screen snapshot of the home page and a separate toolbar
 * image. It also measures startup time and tracks the size of the system fallback font, and
 * recordStartupTime and checkFontChanged decide whether a snapshot may be saved or reused.
 * setContext must be called before the path methods, because those paths are built from the
 * application's data directory.
 */
package com.uc.browser.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import android.view.View;
import com.MelvaLor.device.AppContextHolder;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.SettingModel;
import com.uc.GlobalConst;
import com.uc.browser.skinmgmt.SkinManager;
import com.uc.browser.webwindow.AccessKey;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.util.MemoryUtil;
import com.uc.util.device.DeviceInfo;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.titlebar.TitleBar;
import com.uc.widget.toolbar.ToolbarContainer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SnapshotCache
{
	/**
	 * Set by setContext, and dereferenced by getSnapshotPath, getToolbarCachePath, deleteViewCache
	 * and checkFontChanged.
	 */
	private static Context appContext;
	/**
	 * Holds the launch timestamp from recordStartTime until recordStartupTime overwrites it with
	 * the elapsed milliseconds.
	 */
	private static long startTime = 0L;
	/**
	 * Set to true only in recordStartupTime, and only when the newest stored startup time is at
	 * most 1000 ms; saveSnapshot saves nothing while it is false.
	 */
	private static boolean startupReady = false;
	private static String snapshotPath;
	private static String toolbarCachePath;

	public static void setContext(final Context context)
	{
		appContext = context;
	}

	public static String getSnapshotPath()
	{
		if(snapshotPath == null || snapshotPath.length() == 0)
		{
			snapshotPath = appContext.getApplicationInfo().dataDir+"/UCMobile/userdata/viewcache2";
		}
		
		String s = (new StringBuilder()).append("snapshot file path: ").append(snapshotPath).toString();
		return snapshotPath;
	}

	public static boolean snapshotExists()
	{
		return (new File(getSnapshotPath())).exists();
	}

	public static void saveSnapshot(final WebWindow webwindow, final WebWindowController2 webwindowcontroller2)
	{
		if(webwindow == null || webwindowcontroller2 == null) return;
		// The home page is only snapshotted in portrait, after a fast startup
		boolean shouldSave;
		// Every check must pass for a save, and the first one that fails decides the result.
		if (!SettingFlags.getFlag("6B5952CE1D3338AE1CF832C8FDFDEA75"))
		{
			shouldSave = false;
		}
		else if (!SkinManager.isBackgroundReady())
		{
			shouldSave = false;
		}
		else if (!webwindow.isHomePageShown())
		{
			shouldSave = false;
		}
		else if (!startupReady)
		{
			shouldSave = false;
		}
		else if (DeviceInfo.screenWidth > DeviceInfo.screenHeight)
		{
			shouldSave = false;
		}
		else if (SettingFlags.getFlag("2D780B80EE2E4F0994004704C882D45D"))
		{
			// This flag acts as a one-time skip: when it is set, it is cleared and this call saves
			// nothing, so a later call can save.
			SettingFlags.setFlag("2D780B80EE2E4F0994004704C882D45D", false);
			shouldSave = false;
		}
		else
		{
			shouldSave = true;
		}
		

		if (shouldSave)
		{
			// The old snapshot is removed first, so no stale snapshot stays behind if the bitmap
			// cannot be created.
			deleteViewCache();
			final long currentTimeMillis = System.currentTimeMillis();
			final Bitmap bitmap = MemoryUtil.createBitmap(DeviceInfo.screenWidth, DeviceInfo.screenHeight, Bitmap.Config.ARGB_8888);
			if (bitmap != null)
			{
				final Canvas canvas = new Canvas(bitmap);
				final Rect rect = new Rect();
				rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				// Layers are painted in order, each over the last: skin background, page capture,
				// title bar, then the toolbar.
				SkinManager.drawBackground(canvas, rect, 0);
				webwindow.captureToBitmap(bitmap, true);
				webwindow.resetTitleBarScroll();
				boolean titleBarCollapsed = false;
				// A floating title bar is collapsed before the title bar is drawn, and its overlay
				// view is made visible again afterwards.
				if (webwindow.isTitleBarFloating((AccessKey) null))
				{
					if (webwindow.titleBar != null)
					{
						webwindow.titleBar.collapse();
					}
					titleBarCollapsed = true;
				}
				webwindow.drawTitleBarSnapshot(canvas);
				if (titleBarCollapsed && webwindow.titleBar != null)
				{
					final TitleBar titleBar = webwindow.titleBar;
					if (titleBar.overlayView != null && titleBar.overlayContent != null)
					{
						titleBar.overlayView.setVisibility(View.VISIBLE);
					}
				}
				if (!ViewUtils.isLargeScreen)
				{
					webwindow.drawToolbarWithPatch(canvas, false);
				}
				MemoryUtil.saveBitmap(bitmap, getSnapshotPath());
			}
			final long elapsed = System.currentTimeMillis() - currentTimeMillis;
			String s = (new StringBuilder()).append("saveSnapshot consumes: ").append(elapsed).toString();
		}
		// The toolbar cache is refreshed whenever the toolbar has a size, even when the snapshot
		// itself was skipped.
		if (!ViewUtils.isLargeScreen)
		{
			final ToolbarContainer viewgroup = webwindow.getToolbar();
			if (viewgroup != null && viewgroup.getWidth() > 0 && viewgroup.getHeight() > 0)
			{
				final Bitmap bitmap1 = Bitmap.createBitmap(viewgroup.getWidth(), viewgroup.getHeight(), Bitmap.Config.ARGB_8888);
				final Canvas canvas1 = new Canvas(bitmap1);
				// Shifting up by the toolbar's top draws the toolbar at the bitmap's origin, so
				// the bitmap only needs the toolbar's own size.
				canvas1.translate(0.0F, -webwindow.getToolbar().getTop());
				webwindow.drawToolbarWithPatch(canvas1, true);
				MemoryUtil.saveBitmap(bitmap1, getToolbarCachePath());
			}
		}
	}

	public static boolean toolbarCacheExists()
	{
		final File file = new File(getToolbarCachePath());
		// An empty file counts as missing.
		return file.exists() && file.length() > 0L;
	}

	public static String getToolbarCachePath()
	{
		if(toolbarCachePath == null || toolbarCachePath.length() == 0)
		{
			toolbarCachePath = appContext.getApplicationInfo().dataDir+"/UCMobile/userdata/toolbarcache";
		}
		return toolbarCachePath;
	}

	public static void deleteToolbarCache()
	{
		final File file = new File(getToolbarCachePath());
		if (file.exists())
		{
			file.delete();
		}
	}

	public static void deleteViewCache()
	{
		File file = new File(getSnapshotPath());
		if (file.exists()) file.delete();
		// Also removes a second cache file, named "viewcache", that sits beside "viewcache2".
		file = new File(appContext.getApplicationInfo().dataDir + "/UCMobile/userdata/viewcache");
		if (file.exists()) file.delete();
	}

	private static String getStartupTimeFile()
	{
		// Built from GlobalConst.gDataDir rather than appContext, so it does not depend on
		// setContext.
		return GlobalConst.gDataDir + "/UCMobile/userdata/viewcache.dat";
	}

	/**
	 * Reads one integer per line; an unparsable line ends the reading, and the values parsed
	 * before it are returned.
	 */
	private static List<Integer> readStartupTimes()
	{
		final File file = new File(getStartupTimeFile());
		final List<Integer> startupTimeList = new ArrayList<Integer>();
		try
		{
			if (file.exists())
			{
				final BufferedReader bufferedreader = new BufferedReader(new FileReader(file));
				String line;
				while ((line = bufferedreader.readLine()) != null)
				{
					startupTimeList.add(Integer.valueOf(line));
				}
				bufferedreader.close();
			}
		}
		catch (Exception exception)
		{
			return startupTimeList;
		}
		return startupTimeList;
	}

	/**
	 * Overwrites the file with one value per line, each ending in CRLF, and ignores any write
	 * error.
	 */
	private static void writeStartupTimes(final List<Integer> list)
	{
		final File file = new File(getStartupTimeFile());
		try
		{
			final BufferedWriter bufferedwriter = new BufferedWriter(new FileWriter(file));
			for (final Iterator<Integer> iterator = list.iterator(); iterator.hasNext();)
			{
				final Integer integer = iterator.next();
				bufferedwriter.write((new StringBuilder()).append(integer.toString()).append("\r\n").toString());
			}

			bufferedwriter.close();
		}
		catch (Exception exception)
		{
			return;
		}
	}

	public static void recordStartTime()
	{
		startTime = System.currentTimeMillis();
	}

	/**
	 * Must follow recordStartTime, or startTime is still 0 and the "elapsed" value becomes the
	 * whole current epoch time. The time is stored only on a non-new install whose splash config
	 * shows the splash. The list is then trimmed to its newest entry, and readiness depends on
	 * that entry alone. For example, stored [800, 1500] trims to [1500], and since 1500 > 1000,
	 * startupReady stays false. An empty list also leaves it false.
	 */
	public static void recordStartupTime()
	{
		boolean timeAdded = false;
		startTime = System.currentTimeMillis() - startTime;
		final List<Integer> startupTimeList = readStartupTimes();
		if (!SettingModel.getBooleanValueByKey("InstallIsNewInstall", false))
		{
			final SplashConfig splashconfig = SplashManager.getConfig(AppContextHolder.appContext);
			if (splashconfig != null && splashconfig.showSplash)
			{
				startupTimeList.add(Integer.valueOf((int)startTime));
				timeAdded = true;
			}
		}
		startupReady = true;

		if (startupTimeList.size() > 0)
		{
			String s = (new StringBuilder()).append("startupTimeList size reach StartupCountThreshold: ").append(startupTimeList.size()).toString();
			while (startupTimeList.size() > 1)
			{
				startupTimeList.remove(0);
			}

			Iterator<Integer> iterator = startupTimeList.iterator();
			
			while (iterator.hasNext())
			{
				final Integer i = iterator.next();
				if (i.intValue() <= 1000) continue;
				startupReady = false;
				break;
			}
		}
		else
		{
			startupReady = false;
		}
		// The file is rewritten only when a time was added, and it then holds just the one kept
		// entry.
		if (timeAdded)
		{
			writeStartupTimes(startupTimeList);
		}
		boolean flag1 = startupReady;
	}

	/**
	 * Compares the size of the system fallback font with the size recorded in viewcache.fon, and
	 * records the new size whenever the two differ. With no record, or an unreadable one, the
	 * saved size is 0, so the first run reports a change. If the font file is missing, it reports
	 * no change.
	 */
	public static boolean checkFontChanged()
	{
		boolean fontChanged = false;
		final File file = new File("/system/fonts/DroidSansFallback.ttf");
		if (file.exists())
		{
			final long fontSize = file.length();
			final File recordFile = new File(appContext.getApplicationInfo().dataDir + "/UCMobile/userdata/viewcache.fon");
			long savedFontSize = 0L;
			if (recordFile.exists())
			{
				try
				{
					final BufferedReader bufferedreader = new BufferedReader(new FileReader(recordFile));
					String savedSizeText = bufferedreader.readLine();
					bufferedreader.close();
					savedFontSize = Long.valueOf(savedSizeText).longValue();
				}
				catch (Exception exception)
				{
				}
			}
			
			if (savedFontSize != fontSize)
			{
				fontChanged = true;
				try
				{
					final BufferedWriter bufferedwriter = new BufferedWriter(new FileWriter(recordFile));
					bufferedwriter.write((new StringBuilder()).append(fontSize).append("\r\n").toString());
					bufferedwriter.close();
				}
				catch (Exception exception1)
				{
				}				
			}
		}
		return fontChanged;
	}
}
