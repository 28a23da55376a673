package com.uc.browser.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.uc.browser.BrowserTestHost;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * UCMobile starts the splash with SplashManager.init: a festival or vip splash that the server left
 * under the data folder replaces the default one while its time lasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private Activity activity;

	@Before
	public void setUp() {
		activity = BrowserTestHost.start(dataDir.getRoot());
	}

	@After
	public void tearDown() {
		SplashManager.release();
	}

	private void festa(String timeLines) throws Exception {
		File dir = new File(activity.getApplicationInfo().dataDir, "splash");
		dir.mkdirs();
		try (FileWriter out = new FileWriter(new File(dir, "splash_festa.ini"))) {
			out.write("[splashconfig]\nStorageType=1\nBgName=festa.jpg\nDetailUrl=http://localhost/festa\n" + timeLines);
		}
	}

	@Test
	public void aFestivalSplashReplacesTheDefaultAndCountsItsFirstShowOnce() throws Exception {
		festa("HasTimeliness=0\nStartTime=100\nEndTime=200\n");
		SplashManager.init(activity, false);
		SplashConfig config = SplashManager.getConfig(activity);
		assertFalse(config.showSplash);
		assertTrue(config.bgPath.endsWith("/splash/festa.jpg"));
		assertTrue(config.firstShow);

		SplashManager.release();
		SplashManager.init(activity, false);
		assertFalse(SplashManager.getConfig(activity).firstShow);
	}

	@Test
	public void anExpiredSplashOrALaunchByAnotherAppKeepsTheDefault() throws Exception {
		festa("HasTimeliness=1\nStartTime=1000000000\nEndTime=1000000001\n");
		SplashManager.init(activity, false);
		assertTrue(SplashManager.getConfig(activity).showSplash);

		SplashManager.release();
		festa("HasTimeliness=0\n");
		SplashManager.init(activity, true);
		assertTrue(SplashManager.getConfig(activity).showSplash);
	}
}
