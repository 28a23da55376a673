package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.desktopwidget.UCWidgetProvider;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.main.UCMobile;
import com.uc.browser.InnerUCMobile;
import com.uc.browser.launcher.view.LauncherView;
import com.uc.framework.BaseHandler;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.multiwindowlist.MultiWindowListView;
import com.uc.widget.titlebar.SearchInputView;
import com.uc.widget.toolbar.ToolbarItem;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After the start and agree the main window shows the home page and the toolbar; typed text
 * loads an address or searches (the guide bubble shows after the first page only, BACK goes
 * back); the toolbar's items go back, forward, home, to the window list
 * (a row a window across the list, a row's tap switches and closes it) and the menu, and BACK
 * closes both; the home-screen widget's tap opens the input.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobTest {
	@Test
	public void homePageToolbarAndInput() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		AppStart.closeGuide();
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(tab.homeContainer.isShown());
		assertTrue(((android.view.ViewGroup) tab.homeContainer).getChildAt(0) instanceof LauncherView);
		assertTrue(tab.toolbar.getHeight() > 0);
		assertEquals(5, tab.toolbar.getChildCount());

		// Five openings of the input (the fifth used to fail on the float prompt): an address
		// loads, words search; the home page makes way for the page.
		assertEquals("http://news.example.org/today", type(tab, "news.example.org/today"));
		assertFalse(tab.homeContainer.isShown());
		// The guide bubble shows after the first page, once: a tap takes it away, and after the
		// next page BACK goes back at the first press.
		View bubble = BaseHandler.mPanelManager.getPanel(13);
		AppStart.tap(bubble);
		assertFalse(bubble.isShown());
		String search = type(tab, "weather in paris");
		assertTrue(search, search.startsWith("http") && search.contains("weather"));
		assertFalse(bubble.isShown());
		key(activity, KeyEvent.KEYCODE_BACK);
		assertEquals("http://news.example.org/today", tab.getUrl());
		assertNotEquals("weather", type(tab, "weather"));
		type(tab, "news.example.org/today");
		assertTrue(type(tab, "more").startsWith("http"));

		tap(tab, WebWindow.TOOLBAR_BACK);
		assertEquals("http://news.example.org/today", tab.getUrl());
		tap(tab, WebWindow.TOOLBAR_FORWARD);
		assertTrue(tab.getUrl().contains("more"));
		tap(tab, WebWindow.TOOLBAR_HOME);
		assertTrue(tab.homeContainer.isShown());
		tap(tab, WebWindow.TOOLBAR_WINDOWS);
		MultiWindowListView list = (MultiWindowListView) BaseHandler.mPanelManager.getPanel(2);
		assertTrue(list.isShowing());
		key(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(list.isShowing());
		// two new windows: the list shows a row a window, a tap on the first row switches to it
		AppStart.tapMenuItem(activity, 10018);
		AppStart.tapMenuItem(activity, 10018);
		tap((WebWindow) BaseHandler.mWindowMgr.getCurrentWindow(), WebWindow.TOOLBAR_WINDOWS);
		assertEquals(3, list.listView.getChildCount());
		// a finger taps the middle of the list's width on the first row's line
		View row = list.listView.getChildAt(0);
		int[] line = new int[2], at = new int[2];
		row.getLocationInWindow(line);
		list.listView.getLocationInWindow(at);
		tapAt(row.getRootView(), at[0] + list.listView.getWidth() / 2f, line[1] + row.getHeight() / 2f);
		assertSame(tab, BaseHandler.mWindowMgr.getCurrentWindow());
		assertFalse(list.isShowing());
		// the toolbar's Menu button opens the menu, whose window-list item opens the list too
		tap(tab, WebWindow.TOOLBAR_MENU);
		AppStart.tapMenuItem(activity, 10015);
		assertTrue(list.isShowing());
		key(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(list.isShowing());
		tap(tab, WebWindow.TOOLBAR_MENU);
		assertTrue(tab.windowHost.getPanelManager().getMenuPanel(null).isShowing());
		key(activity, KeyEvent.KEYCODE_BACK);
		assertFalse(tab.windowHost.getPanelManager().getMenuPanel(null).isShowing());
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() == tab);

		// A tap on the placed widget starts the browser's activity with the input action.
		Application app = RuntimeEnvironment.getApplication();
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(UCWidgetProvider.class, R.layout.inland_appwidget_layout);
		shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.inland_appwidget_button).performClick();
		AppStart.run(100);
		Intent input = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(UCMobile.class, input).setup();
		Method onNewIntent = InnerUCMobile.class.getDeclaredMethod("onNewIntent", Intent.class);
		onNewIntent.setAccessible(true);
		onNewIntent.invoke(activity, shadowOf(app).getNextStartedActivity());
		AppStart.run(1000);
		assertTrue(BaseHandler.mWindowMgr.getCurrentWindow() instanceof SearchInputView);
	}

	private static void tap(WebWindow tab, int id) throws Exception {
		ToolbarItem item = tab.toolbar.getItemGroup().findItemById(id);
		AppStart.tap(item);
		AppStart.run(500);
	}

	/** A finger taps the window's root at (x, y), as AppStart.tap does a view's middle. */
	private static void tapAt(View root, float x, float y) throws Exception {
		long now = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
		AppStart.run(500);
	}

	private static void key(InnerUCMobile activity, int code) throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		AppStart.run(500);
	}

	/** Taps the address bar, types text, sends it, and gives the URL the page loaded. */
	private static String type(WebWindow tab, String text) throws Exception {
		((View) tab.getTitleBar().getAddressBar()).performClick();
		AppStart.run(1000);
		SearchInputView input = (SearchInputView) BaseHandler.mWindowMgr.getCurrentWindow();
		EditTextCandidate box = (EditTextCandidate) input.findViewById(R.id.edittext);
		assertTrue(box.editText.isShown());
		box.editText.setText(text);
		box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.run(3000);
		return tab.getUrl();
	}
}
