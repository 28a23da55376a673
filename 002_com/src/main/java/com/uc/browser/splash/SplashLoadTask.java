/*
 * Loads the splash image off the main thread and publishes it through SplashManager's static
 * fields. onPreExecute and onPostExecute set and clear the loading flag around the load. The
 * background step picks one image source from the settings that SplashManager.init prepared.
 */
package com.uc.browser.splash;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.uc.util.MemoryUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

final class SplashLoadTask extends AsyncTask<Void, Void, BitmapDrawable>
{
	@Override
	protected final BitmapDrawable doInBackground(final Void[] params)
	{
		return loadSplashDrawable();
	}

	@Override
	protected final void onPostExecute(final BitmapDrawable bitmapDrawable)
	{
		// Clearing loading even on failure lets SplashManager.init run again later. On success,
		// loaded blocks that rerun, and the context reference is dropped.
		SplashManager.loading = false;
		if(bitmapDrawable != null)
		{
			SplashManager.loaded = true;
			SplashManager.bitmapDrawable = bitmapDrawable;
			SplashManager.context = null;
		}
	}

	@Override
	protected final void onPreExecute()
	{
		SplashManager.loading = true;
	}

	/**
	 * The snapshot is used when useSnapshot is set. Otherwise, storage type "1" uses the cached
	 * init logo and falls back to the bundled asset, and any other type reads config.bgPath if
	 * that file exists. Any exception makes it return null.
	 */
	private static BitmapDrawable loadSplashDrawable()
	{
		BitmapDrawable bitmapdrawable = null;
		try
		{
			if (SplashManager.useSnapshot)
			{
				final String snapshotPath = SnapshotCache.getSnapshotPath();
				final Bitmap snapshotBitmap = MemoryUtil.loadBitmap(snapshotPath, false);
				if (snapshotBitmap != null)
				{
					bitmapdrawable = new BitmapDrawable(SplashManager.context.getResources(), snapshotBitmap);
				}
			}
			else if (SplashManager.config.isStorageEnabled())
			{
				if (SplashConfig.initLogoExists())
				{
					final File file = new File(SplashConfig.initLogoPath());
					final InputStream stream = new FileInputStream(file);
					bitmapdrawable = new BitmapDrawable(SplashManager.context.getResources(), stream);
					stream.close();
				}
				if (bitmapdrawable == null)
				{
					final InputStream stream = SplashManager.context.getAssets().open("UCMobile/images/init_logo.jpg");
					bitmapdrawable = new BitmapDrawable(SplashManager.context.getResources(), stream);
					stream.close();
				}
			}
			else
			{
				final File file = new File(SplashManager.config.bgPath);
				if (file.exists())
				{
					InputStream stream = new FileInputStream(file);
					bitmapdrawable = new BitmapDrawable(SplashManager.context.getResources(), stream);
					stream.close();
				}
			}
			SplashManager.bitmapDrawable = bitmapdrawable;
		}
		catch (Exception e)
		{
		}
		return bitmapdrawable;
	}
}
