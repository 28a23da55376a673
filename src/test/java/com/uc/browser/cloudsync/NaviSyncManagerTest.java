package com.uc.browser.cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Navigation sync: the core's sync reports (model 37) reach every sync window for type 0 and only
 * the window of that type otherwise; no sync starts without a login.
 */
@RunWith(RobolectricTestRunner.class)
public class NaviSyncManagerTest {
	@Test
	public void syncReportsGoToTheirWindowsAndNoSyncStartsWithoutLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ResourceManager.initialize(activity);
		BaseHandler.initFacility(activity);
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
