/*
 * Coordinates splash loading through static state shared with SplashLoadTask. init builds the
 * config, decides whether the saved home page snapshot can be used, and starts the load task.
 * release frees the bitmap and resets the state so init can run again.
 */
package com.uc.browser.splash;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;

import com.MelvaLor.main.UCMobile;
import com.uc.util.device.DeviceInfo;

public final class SplashManager
{
	private static SplashLoadTask loadTask;
	static BitmapDrawable bitmapDrawable;
	static SplashConfig config;
	static Context context;
	static boolean loaded;
	static boolean loading;
	static boolean useSnapshot;

	static
	{
		useSnapshot = false;
		loading = false;
		loaded = false;
	}

	public static void init(final Context newContext, final boolean flag)
	{
		// A second init call is ignored while a load is running or after one has succeeded.
		if (!loading && !loaded)
		{
			context = newContext;
			useSnapshot = false;
			config = new SplashConfig(context);
			if(!flag)
			{
				config.checkSplash();
			}
			// The snapshot is used only when the splash shows, the install is neither new nor
			// changed in version, the system font is unchanged, and a snapshot file exists.
			if ( config.showSplash && !UCMobile.isNewInstall(context) && !UCMobile.isVersionCodeChanged(context))
			{
				SnapshotCache.setContext(context);
				if (!SnapshotCache.checkFontChanged() && SnapshotCache.snapshotExists())
				{
					useSnapshot = true;
				}
			}
			// The background load starts only with at least two CPU cores and API level 14 or
			// later; otherwise nothing is loaded here.
			if ((DeviceInfo.getCpuCoreCount() < 2 || Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ? false : true))
			{
				loadTask = new SplashLoadTask();
				loadTask.execute(new Void[0]);
			}
		}
	}

	public static void release()
	{
		if(bitmapDrawable!=null && bitmapDrawable.getBitmap()!=null)
		{
			bitmapDrawable.getBitmap().recycle();
		}
		bitmapDrawable = null;
		if (loadTask != null && loading)
		{
			loadTask.cancel(true);
		}
		loadTask = null;
		config = null;
		context = null;
		loading = false;
		loaded = false;
	}

	public static boolean isUseSnapshot()
	{
		return useSnapshot;
	}

	public static boolean isLoaded()
	{
		return loaded;
	}

	public static BitmapDrawable getSplashDrawable()
	{
		return bitmapDrawable;
	}

	/**
	 * Adopts fallbackContext only when no context is held, and builds and checks a config on first
	 * use.
	 */
	public static SplashConfig getConfig(final Context fallbackContext)
	{
		if (context == null) context = fallbackContext;
		if (config == null)
		{
			config = new SplashConfig(context);
			config.checkSplash();
		}
		return config;
	}
}
