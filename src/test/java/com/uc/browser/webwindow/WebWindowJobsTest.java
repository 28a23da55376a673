package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.MelvaLor.cmcc.R;

import com.MelvaLor.model.UrlSafeModel;
import com.MelvaLor.webkit.HitTestResult;
import com.uc.browser.BrowserTestHost;
import com.uc.framework.BaseHandler;
import com.uc.framework.LoadRequest;
import com.uc.framework.Message2;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.NotificationCenter;
import com.uc.util.async.BackgroundExecutor;
import com.uc.widget.EditTextCandidate;
import com.uc.widget.contextmenu.ContextMenuItem;
import com.uc.widget.mainmenu.MenuItemView;
import com.uc.widget.multiwindowlist.MultiWindowListView;
import com.uc.widget.titlebar.SearchInputView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web window controller as InitAllControllersState makes it: message 1027 builds the main tab,
 * 1141 opens a page; each tab runs a page of the engine stand-in through WebWindowAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class WebWindowJobsTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private WebWindowController2 controller;

	@Before
	public void setUp() {
		BrowserTestHost.start(dataDir.getRoot());
		controller = new WebWindowController2();
		MessageDispatcher.sendMessageSync(1027);
	}

	private static LoadRequest request(String url) {
		LoadRequest request = new LoadRequest();
		request.url = url;
		return request;
	}

	private static void open(LoadRequest request) {
		MessageDispatcher.sendMessageSync(1141, request);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static WebWindow tab() {
		return WebWindowController2.getActiveWindow();
	}

	private static int tabCount() {
		return BaseHandler.mWindowMgr.getWindowCount();
	}

	@Test
	public void openingAUrlShowsItsPageInTheTab() {
		open(request("http://localhost/news.html"));
		assertEquals("http://localhost/news.html", tab().getCurrentUrl());
		assertEquals("localhost", tab().getTitle());
		assertEquals(1, tabCount());
	}

	@Test
	public void tappingTheAddressBarOpensItsInputAndLoadsWhatIsTyped() {
		open(request("http://localhost/a.html"));
		// Component 80, which the program builds for the input messages outside the international build.
		BrowserTestHost.route(80, 1030, 1032);
		((View) tab().titleBar.getAddressBar()).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		SearchInputView input = (SearchInputView) BaseHandler.mWindowMgr.getCurrentWindow();
		assertEquals("http://localhost/a.html", input.getQuery());
		EditText edit = ((EditTextCandidate) input.findViewById(R.id.edittext)).editText;
		edit.setText("http://localhost/b.html");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost/b.html", tab().getCurrentUrl());
	}

	@Test
	public void aSafePageShowsItsSafeTipAndKeepsItsStateThroughAThemeChange() {
		BrowserTestHost.Recorder tip = new BrowserTestHost.Recorder(1285);
		open(request("http://localhost/a.html"));
		// The page's URL safety check, as the tab's event handler asks it of the core.
		UrlSafeModel.checkUrlSafe(tab(), "http://localhost/a.html");
		// The core's answer to the page's URL safety check (25/3: url, -, level); 0 is a safe page.
		controller.onNotify(25, 3, new Object[] {"http://localhost/a.html", null, "0"});
		assertEquals(0, tab().titleBar.safeState);
		// The guide's tip about the page's safety is asked for, pointing at the safe icon.
		assertTrue(((Object[]) tip.last().obj)[1] instanceof Rect);
		NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_THEME_CHANGED));
		assertEquals(0, tab().titleBar.safeState);
	}

	@Test
	public void backKeyReturnsToThePreviousPage() {
		open(request("http://localhost/a.html"));
		open(request("http://localhost/b.html"));
		tab().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tab().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("http://localhost/a.html", tab().getCurrentUrl());
		assertTrue(tab().canForward());
		assertFalse(tab().canGoBack());
	}

	@Test
	public void menuNewWindowOpensInFrontAndCloseWindowLeavesTheFirst() {
		open(request("http://localhost/a.html"));
		controller.onMenuItemClick(new MenuItemView(BaseHandler.mContext, 10018, null, "new"));
		assertEquals(2, tabCount());
		assertTrue(tab().isHomePage());
		open(request("http://localhost/b.html"));
		assertEquals("http://localhost/b.html", tab().getCurrentUrl());

		controller.onMenuItemClick(new MenuItemView(BaseHandler.mContext, 10021, null, "close"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tabCount());
		assertEquals("http://localhost/a.html", tab().getCurrentUrl());
	}

	@Test
	public void pageMenuOpensALinkInANewWindow() {
		open(request("http://localhost/a.html"));
		HitTestResult link = new HitTestResult();
		link.url = "http://localhost/linked.html";
		controller.onContextMenuItemClick(new ContextMenuItem("", 20003, null), new WebViewHitTestData(link));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, tabCount());
		assertEquals("http://localhost/linked.html", tab().getCurrentUrl());
		assertEquals("http://localhost/a.html", ((WebWindow) BaseHandler.mWindowMgr.getWindowAt(0)).getCurrentUrl());
	}

	@Test
	public void pageMenuOpensALinkInBackgroundBehindThePage() {
		open(request("http://localhost/a.html"));
		HitTestResult link = new HitTestResult();
		link.url = "http://localhost/behind.html";
		controller.onContextMenuItemClick(new ContextMenuItem("", 20002, null), new WebViewHitTestData(link));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, tabCount());
		assertEquals("http://localhost/a.html", tab().getCurrentUrl());
		assertEquals("http://localhost/behind.html", ((WebWindow) BaseHandler.mWindowMgr.getWindowAt(1)).getCurrentUrl());
	}

	@Test
	public void theWindowListFollowsTheOpenWindowsAndPicksOne() {
		open(request("http://localhost/a.html"));
		controller.showMultiWindowPanel();
		MultiWindowListView list = (MultiWindowListView) BaseHandler.mPanelManager.getPanel(2);
		controller.onMenuItemClick(new MenuItemView(BaseHandler.mContext, 10018, null, "new"));
		open(request("http://localhost/b.html"));
		assertEquals(2, list.listView.getAdapter().getCount());
		list.listView.performItemClick(list.itemAdapter.items.get(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://localhost/a.html", tab().getCurrentUrl());
	}

	@Test
	public void pageMenuRefusesFileLinksOnWebPages() {
		open(request("http://localhost/a.html"));
		HitTestResult link = new HitTestResult();
		link.url = "file:///sdcard/secret.txt";
		controller.onContextMenuItemClick(new ContextMenuItem("", 20002, null), new WebViewHitTestData(link));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, tabCount());
	}

	@Test
	public void tabsAreSavedAndComeBackOnTheNextStart() {
		open(request("http://localhost/a.html"));
		controller.onMenuItemClick(new MenuItemView(BaseHandler.mContext, 10018, null, "new"));
		open(request("http://localhost/b.html"));
		controller.mDispatchHelper.scheduleShowPages();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(BackgroundExecutor.backgroundLooper()).idle();
		assertTrue(new File(WindowStateManager.getBrowserStatePath()).exists());

		// The next start: a fresh main tab, and the manager holds what it read from the file.
		BrowserTestHost.start(dataDir.getRoot());
		controller = new WebWindowController2();
		MessageDispatcher.sendMessageSync(1027);
		// The main tab has its page made, as after a page was shown in it, so a.html, saved as the
		// tab behind, is left pending there until that tab is shown.
		tab().initWebView();
		tab().resetTitleBarScroll();
		controller.mDispatchHelper.pendingState = WindowStateManager.readSavedState();
		controller.mDispatchHelper.restoreSession(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, tabCount());
		assertEquals("http://localhost/b.html", ((WebWindow) BaseHandler.mWindowMgr.getWindowAt(1)).getCurrentUrl());
		controller.onSwitchTo(0);
		assertEquals("http://localhost/a.html", tab().getCurrentUrl());
	}

	@Test
	public void emptyRequestsOpenNothing() {
		open(request("   "));
		LoadRequest empty = request("");
		empty.newWindow = true;
		open(empty);
		assertEquals(1, tabCount());
		assertTrue(tab().isHomePage());
	}

	@Test
	public void aDamagedStateFileRestoresNothing() throws Exception {
		File state = new File(WindowStateManager.getBrowserStatePath());
		state.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(state)) {
			out.write(new byte[] {1, 2, 3, 4, 5, 6, 7, 8});
		}
		assertNull(WindowStateManager.readSavedState());
	}

	@Test
	public void windowsOfThePendingStateGoBehindTheOnesThere() {
		WindowStateManager manager = controller.mDispatchHelper;
		manager.pendingState = new Bundle();
		manager.pendingState.putLongArray("positions", new long[] {5, 9});
		Bundle five = new Bundle();
		five.putString("url", "http://localhost/5");
		manager.pendingState.putBundle("5", five);
		Bundle saved = new Bundle();
		saved.putLongArray("positions", new long[] {0, 1});
		WindowStateManager.appendPendingState(manager, saved);
		assertEquals(4, saved.getLongArray("positions").length);
		assertEquals(3, saved.getLongArray("positions")[3]);
		assertEquals("http://localhost/5", saved.getBundle("2").getString("url"));
	}

	@Test
	public void pendingWindowsDoNotTakeTheKeyOfAWindowThere() {
		WindowStateManager manager = controller.mDispatchHelper;
		manager.pendingState = new Bundle();
		manager.pendingState.putLongArray("positions", new long[] {5});
		manager.pendingState.putBundle("5", new Bundle());
		// the tab at 1 had no page, so the saved tabs stand at 0 and 2
		Bundle saved = new Bundle();
		saved.putLongArray("positions", new long[] {0, 2});
		Bundle two = new Bundle();
		two.putString("url", "http://localhost/2");
		saved.putBundle("2", two);
		WindowStateManager.appendPendingState(manager, saved);
		assertEquals("http://localhost/2", saved.getBundle("2").getString("url"));
		assertEquals(3, saved.getLongArray("positions")[2]);
	}

	@Test
	public void aBridgeAskedForWhileThePageIsReleasedReachesTheNewPage() {
		WebWindow window = tab();
		window.mWebContainer.release(true);
		JsBridgeBase bridge = window.getJsBridge(JsBridgeBase.buildKey("uckey", window));
		window.initWebView();
		assertSame(bridge, ((com.MelvaLor.webkit.WebView) window.getWebView()).getJavascriptInterface("uckey"));
	}

	@Test
	public void aDestroyedPageNoLongerTakesSettingChanges() {
		open(request("http://localhost/a.html"));
		com.MelvaLor.webkit.WebView page = (com.MelvaLor.webkit.WebView) tab().getWebView();
		tab().webController.onDestroy();
		NotificationCenter.getInstance().dispatch(new Message2(NotificationCenter.NOTIFY_SETTING_KEY_CHANGED, "ZoomSize"));
		assertNull(page.getNotifyData());
	}
}
