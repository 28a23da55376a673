package com.uc.browser.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.uc.browser.BrowserTestHost;
import com.uc.framework.MessageDispatcher;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Sharing a page (message 1422 with the share intent) shows the window of share platforms above
 * the browser; the intent can leave platforms out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareControllerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private Activity activity;

	@Before
	public void setUp() {
		activity = BrowserTestHost.start(dataDir.getRoot());
		// Component 59, which the program builds for the share messages.
		BrowserTestHost.route(59, 1422);
	}

	private GridView share(Intent intent) {
		MessageDispatcher.sendMessage(1422, 0, 0, intent);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		for (View view : windows.getViews()) {
			if (view instanceof PlatformContainer) {
				return find((ViewGroup) view);
			}
		}
		return null;
	}

	private static GridView find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof GridView) {
				return (GridView) child;
			}
			if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
				return find((ViewGroup) child);
			}
		}
		return null;
	}

	private static Intent page() {
		return new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "http://localhost/a.html").putExtra("url", "http://localhost/a.html");
	}

	@Test
	public void sharingAPageShowsTheWindowOfPlatforms() {
		GridView platforms = share(page());
		assertTrue(platforms.getAdapter().getCount() > 0);
	}

	@Test
	public void platformsTheIntentLeavesOutAreNotOffered() {
		int all = share(page()).getAdapter().getCount();
		GridView fewer = share(page().putExtra("invisible_platforms", "invisible:Wechat"));
		assertEquals(all - 2, fewer.getAdapter().getCount());
	}
}
