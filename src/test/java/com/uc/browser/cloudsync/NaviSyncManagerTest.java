package com.uc.browser.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.uc.browser.BrowserTestHost;
import com.uc.browser.launcher.BrowserLauncher;
import com.uc.browser.launcher.model.LauncherItem;
import com.uc.browser.launcher.model.LauncherModel;
import com.uc.browser.launcher.model.appcenter.LauncherAppCenterModel;
import com.uc.uidl.gen.NaviSync.NaviSyncItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Navigation sync: the core's sync reports (model 37) reach every sync window for type 0 and only
 * the window of that type otherwise; no sync starts without a login. The cloud's navigation items
 * reach the home grid, the sync's host.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviSyncManagerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	@Test
	public void cloudNavigationItemsReachTheHomeGrid() throws Exception {
		Activity activity = BrowserTestHost.start(dataDir.getRoot());
		LauncherModel.init();
		LauncherAppCenterModel.init();
		BrowserLauncher.init(activity);
		NaviSyncItem site = new NaviSyncItem();
		site.id = 7;
		site.type = 3;
		site.title = "News";
		site.url = "http://localhost/news";
		new NaviSyncService().processSyncItems(new ArrayList(Arrays.asList(site)));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("NaviSync".equals(thread.getName())) {
				thread.join();
			}
		}
		assertEquals("http://localhost/news", ((LauncherItem) new LauncherModel().getItems().get(0)).uri);
	}

	@Test
	public void syncReportsGoToTheirWindowsAndNoSyncStartsWithoutLogin() {
		BrowserTestHost.start(dataDir.getRoot());
		NaviSyncManager sync = NaviSyncManager.getInstance();
		List<String> heard = new ArrayList<String>();
		for (int type : new int[] {1, 2, 8, 5}) {
			sync.registerListener(type, (t, progress, total) -> heard.add(type + ":" + t + "," + progress + "," + total));
		}
		Vector report = new Vector(Arrays.asList("101", "7"));
		sync.onNotify(37, 8, report);
		assertEquals(Arrays.asList("8:8,101,7"), heard);
		heard.clear();
		sync.onNotify(36, 0, report);
		sync.onNotify(37, 0, report);
		assertEquals(Arrays.asList("1:0,101,7", "2:0,101,7", "8:0,101,7"), heard);

		sync.startSync(0, 0);
		assertFalse(NaviSyncManager.isSynced());
	}
}
