package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.webkit.WebViewCore;
import com.MelvaLor.webkit.WebViewEx;
import com.uc.browser.BrowserApp;
import com.uc.browser.InnerUCMobile;
import com.uc.framework.BaseHandler;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.mainmenu.MenuItemView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Pages in a tab: links from another app, back and forward, refresh, home, and a long press on a
 * link with its "open in new window".
 */
@RunWith(RobolectricTestRunner.class)
public class PageNavigationJobTest {
	@Test
	public void pagesGoBackForwardReloadHomeAndLongPress() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		WebWindowController2 host = BrowserApp.getInstance().webWindowHost;

		// Another app opens links: the running activity gets them through onNewIntent.
		ActivityInfo info = activity.getPackageManager().getActivityInfo(
				new ComponentName(activity, InnerUCMobile.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		openLink(activity, "http://a.example/one");
		openLink(activity, "http://b.example/two");
		WebWindow tab = WebWindowController2.getActiveWindow();
		assertEquals("http://b.example/two", tab.getCurrentUrl());

		// The back key, then the toolbar's forward and back (the host's goForward/goBack).
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(500);
		assertEquals("http://a.example/one", tab.getCurrentUrl());
		host.goForward();
		AppStart.run(500);
		assertEquals("http://b.example/two", tab.getCurrentUrl());
		host.goBack();
		AppStart.run(500);
		assertEquals("http://a.example/one", tab.getCurrentUrl());

		// Refresh from the main menu (item 10003): the page starts again.
		// A tap on the menu's item reaches the host's onMenuItemClick once the start issue joins
		// the menu's listener; the item goes to that handler here.
		tab.needsRefresh = true;
		host.onMenuItemClick(new MenuItemView(activity, 10003, (Drawable) null, ""));
		AppStart.run(500);
		assertFalse(tab.needsRefresh);
		assertEquals("http://a.example/one", tab.getCurrentUrl());

		// A long press on a link (the engine reports the hit) gives the link menu; its
		// "open in new window" opens the link in a new tab.
		WebViewCore.WebKitHitTest hit = new WebViewCore.WebKitHitTest();
		hit.mLinkUrl = "http://c.example/three";
		hit.mHitTestResultExtra.mNodeType = 1;
		ReflectionHelpers.callStaticMethod(WebViewEx.class, "updateHitTestResult",
				ClassParameter.from(WebViewEx.class, tab.webView),
				ClassParameter.from(WebViewCore.WebKitHitTest.class, hit));
		assertTrue(tab.webView.performLongClick());
		AppStart.run(300);
		ContextMenu menu = BaseHandler.mContextMenuManager.menu;
		int row = -1;
		for (int i = 0; i < menu.getCount(); i++) {
			if (menu.getItem(i).getItemId() == 20003) {
				row = i + (menu.title != null ? 1 : 0);
			}
		}
		assertTrue(row >= 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		int windows = WebWindowController2.mWindowMgr.getWindowCount();
		ViewGroup rows = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) rows.getChildAt(0)).getChildAt(row).performClick();
		AppStart.run(1000);
		assertEquals(windows + 1, WebWindowController2.mWindowMgr.getWindowCount());
		assertEquals("http://c.example/three", WebWindowController2.getActiveWindow().getCurrentUrl());

		// Home from a page: the tab goes to its home page, and back returns to the page.
		tab = WebWindowController2.getActiveWindow();
		tab.resetToHome();
		AppStart.run(500);
		assertTrue(tab.isHomePage());
		host.goBack();
		AppStart.run(500);
		assertEquals("http://c.example/three", tab.getCurrentUrl());
	}

	private static void openLink(InnerUCMobile activity, String url) throws Exception {
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		view.putExtra("policy", "UCM_CURRENT_WINDOW");
		view.setClassName(activity, UCMobile.class.getName());
		Robolectric.buildActivity(UCMobile.class, view).setup();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(InnerUCMobile.class.getName(), next.getComponent().getClassName());
		ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ClassParameter.from(Intent.class, next));
		AppStart.run(1000);
	}
}
