package com.uc.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.model.SettingModel;
import com.sun.net.httpserver.HttpServer;
import com.uc.browser.download.DownloadWindow;
import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController2;
import com.uc.framework.BaseHandler;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.mainmenu.MainMenuWindow;
import com.uc.widget.mainmenu.MenuPages;
import com.uc.widget.mainmenu.MenuItemView;
import java.net.InetSocketAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start by a VIEW intent, agree, then the jobs of the ready main window: the orientation
 * setting is applied, the page of the intent is loaded, the new-install guide goes at a tap, the
 * menu key opens the menu and its items run (night mode and back, after which the menu offers full
 * screen, the download list), and the back key closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	private InnerUCMobile activity;

	@Test
	public void agreeMakesTheProgramReady() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort() + "/start.html";
		try {
			activity = AppStart.startAndAgree(url);
		} finally {
			server.stop(0);
		}
		assertTrue(BrowserApp.getInstance().ready);
		// The licence held the screen full; with the full-screen setting off the status bar shows.
		assertFalse(SettingModel.isFullScreenMode());
		assertTrue(BaseHandler.mDeviceMgr.isStatusBarVisible());
		// The licence held the screen portrait; the browser now follows the setting (-1, the sensor).
		assertEquals(SettingModel.getIntValueByKey("ScreenSensorMode", -1), activity.getRequestedOrientation());
		WebWindow page = WebWindowController2.getActiveWindow();
		assertEquals(url, page.getUrl());
		assertFalse(page.isLoadingUrl);

		View guide = (View) BrowserApp.getInstance().getCurrentWindow();
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
		AppStart.run(500);
		assertTrue(BrowserApp.getInstance().getCurrentWindow() instanceof WebWindow);

		tapMenuItem(10004);
		assertEquals(1, ResourceManager.getInstance().getTheme().getThemeType());
		assertTrue(SettingModel.getBooleanValueByKey("IsNightMode"));
		assertTrue(activity.getWindow().getAttributes().screenBrightness < 0);
		tapMenuItem(10005);
		assertEquals(0, ResourceManager.getInstance().getTheme().getThemeType());
		assertFalse(SettingModel.getBooleanValueByKey("IsNightMode"));
		// not in full screen, the menu offers full screen, not its exit
		MenuPages items = ((MainMenuWindow) BaseHandler.mPanelManager.getPanel(0)).getPageManager();
		assertNotNull(items.findItemById(10008));
		assertNull(items.findItemById(10009));

		tapMenuItem(10023);
		assertTrue(BrowserApp.getInstance().getCurrentWindow() instanceof DownloadWindow);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(BrowserApp.getInstance().getCurrentWindow() instanceof WebWindow);
	}

	private void key(int code) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		AppStart.run(500);
	}

	/** The menu key opens the menu; the item is tapped on the page that shows it. */
	private void tapMenuItem(int id) throws InterruptedException {
		key(KeyEvent.KEYCODE_MENU);
		MainMenuWindow menu = (MainMenuWindow) BaseHandler.mPanelManager.getPanel(0);
		assertTrue(menu.showing);
		for (int page = 0; page < menu.getPageManager().pages.size(); page++) {
			menu.setTabSelected(page, false);
			AppStart.run(200);
			GridView grid = (GridView) menu.getPageManager().getGridView(page);
			for (int i = 0; i < grid.getChildCount(); i++) {
				if (((MenuItemView) grid.getChildAt(i)).itemId == id) {
					AppStart.tap(grid.getChildAt(i));
					AppStart.run(500);
					assertFalse(menu.showing);
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + id);
	}
}
