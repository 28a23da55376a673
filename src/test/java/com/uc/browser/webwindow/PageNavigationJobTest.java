package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.main.UCMobile;
import com.MelvaLor.webkit.WebView;
import com.MelvaLor.webkit.WebViewCore;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.mediaplayer.PlayerSteps;
import com.uc.framework.BaseHandler;
import com.uc.widget.contextmenu.ContextMenu;
import com.uc.widget.inputenhance.InputEnhanceDialog;
import com.uc.widget.toolbar.ToolbarItem;
import java.io.File;
import java.io.FileWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Pages in a tab: links from another app, back and forward, refresh, home, a long press on a
 * link with its "open in new window", and the input helper bar over a page's field the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class PageNavigationJobTest {
	@Test
	public void pagesGoBackForwardReloadHomeAndLongPress() throws Exception {
		// An earlier run turned the input helper on in the settings.
		try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "native_settings.properties"))) {
			out.write("EnableInputEnhance=true\n");
		}
		InnerUCMobile activity = AppStart.startAndAgree();

		// Another app opens links: the running activity gets them through onNewIntent.
		ActivityInfo info = activity.getPackageManager().getActivityInfo(
				new ComponentName(activity, InnerUCMobile.class), 0);
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
		openLink(activity, "http://a.example/one");
		openLink(activity, "http://b.example/two");
		WebWindow tab = WebWindowController2.getActiveWindow();
		assertEquals("http://b.example/two", tab.getCurrentUrl());

		// A guide bubble (panel 13) shows over the page after the start, within the screen: a first
		// back key closes it.
		View bubble = BaseHandler.mPanelManager.getPanel(13);
		int[] edge = new int[2];
		bubble.getLocationOnScreen(edge);
		assertTrue(bubble.isShown() && bubble.getWidth() > 0);
		assertTrue(edge[0] >= 0 && edge[0] + bubble.getWidth() <= bubble.getRootView().getWidth());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(500);
		assertFalse(BaseHandler.mPanelManager.isPanelShowing(13));
		// The back key, then the toolbar's forward and back.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(500);
		assertEquals("http://a.example/one", tab.getCurrentUrl());
		AppStart.tap(toolbarItem(tab, WebWindow.TOOLBAR_FORWARD));
		assertEquals("http://b.example/two", tab.getCurrentUrl());
		AppStart.tap(toolbarItem(tab, WebWindow.TOOLBAR_BACK));
		assertEquals("http://a.example/one", tab.getCurrentUrl());

		// Refresh from the main menu (item 10003): the page starts again.
		tab.needsRefresh = true;
		AppStart.tapMenuItem(activity, 10003);
		assertFalse(tab.needsRefresh);
		assertEquals("http://a.example/one", tab.getCurrentUrl());

		// A long press on a link (the engine reports the hit) gives the link menu; its
		// "open in new window" opens the link in a new tab.
		WebViewCore.WebKitHitTest hit = new WebViewCore.WebKitHitTest();
		hit.mLinkUrl = "http://c.example/three";
		hit.mHitTestResultExtra.mNodeType = 1;
		android.os.Message.obtain(tab.webView.privateHandler, 131, hit).sendToTarget(); // the engine's hit test report
		AppStart.hold(tab.webView); // a finger held on the page, past the long-press time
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
		AppStart.tap(((ViewGroup) rows.getChildAt(0)).getChildAt(row));
		AppStart.run(500);
		assertEquals(windows + 1, WebWindowController2.mWindowMgr.getWindowCount());
		assertEquals("http://c.example/three", WebWindowController2.getActiveWindow().getCurrentUrl());

		// The toolbar's home from a page: the tab goes to its home page, and back returns to the page.
		tab = WebWindowController2.getActiveWindow();
		AppStart.tap(toolbarItem(tab, WebWindow.TOOLBAR_HOME));
		assertTrue(tab.isHomePage());
		AppStart.tap(toolbarItem(tab, WebWindow.TOOLBAR_BACK));
		assertEquals("http://c.example/three", tab.getCurrentUrl());

		// The page has a text input in its middle (as the engine laid it out): a tap on it shows the input helper
		// bar with the page's field buttons, a tap beside it takes the bar away.
		WebView page = (WebView) tab.getWebView();
		page.textFields.add(new Rect(0, page.getHeight() / 3, page.getWidth(), page.getHeight() * 2 / 3));
		giveFocusAsAndroid(activity);
		AppStart.tap(page);
		AppStart.run(1000);
		assertTrue(ShadowDialog.getLatestDialog() instanceof InputEnhanceDialog);
		InputEnhanceDialog bar = (InputEnhanceDialog) ShadowDialog.getLatestDialog();
		assertTrue(bar.isShowing() && bar.previousCursorButton.isShown() && bar.previousCursorButton.getWidth() > 0);
		assertFalse(bar.prefix1Button.isShown());
		PlayerSteps.drag(page, 10, 10, 10, 10);
		assertFalse(bar.isShowing());
	}

	/**
	 * Android's parts that Robolectric leaves out: the shown activity's window has the focus, the activity's
	 * focus is its window's, the input method connects to the focused view, and its keyboard, shown, leaves the
	 * window two thirds of the screen.
	 */
	private static void giveFocusAsAndroid(InnerUCMobile activity) {
		View decor = activity.getWindow().getDecorView();
		((ShadowViewRootImpl) Shadow.extract(decor.getViewRootImpl())).callWindowFocusChanged(true);
		Display screen = ShadowDisplay.getDefaultDisplay();
		int height = screen.getHeight();
		shadowOf(activity.getSystemService(InputMethodManager.class))
				.setSoftInputVisibilityHandler(shown -> shadowOf(screen).setHeight(shown ? height * 2 / 3 : height));
		decor.getViewTreeObserver().addOnGlobalFocusChangeListener((was, now) -> {
			shadowOf(activity).setCurrentFocus(now);
			if (now != null)
				now.onCreateInputConnection(new EditorInfo());
		});
	}

	private static View toolbarItem(WebWindow tab, int id) {
		for (int i = 0; i < tab.toolbar.getChildCount(); i++)
			if (tab.toolbar.getChildAt(i) instanceof ToolbarItem && ((ToolbarItem) tab.toolbar.getChildAt(i)).id == id)
				return tab.toolbar.getChildAt(i);
		throw new AssertionError("no toolbar item " + id);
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
