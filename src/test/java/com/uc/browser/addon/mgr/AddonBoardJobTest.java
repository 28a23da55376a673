package com.uc.browser.addon.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.MelvaLor.model.ClipboardModel;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.addon.shortcut.ShortcutItemInfo;
import com.uc.browser.addon.shortcut.ShortcutPanel;
import com.uc.browser.mediaplayer.PlayerSteps;
import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseHandler;
import com.uc.widget.clipboard.popup.ClipboardWindow;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The menu's add-on item opens the add-on board (the shortcut panel) with the add-ons of the
 * add-on bar, drawn; its clipboard item opens the clipboard window, drawn with the copied texts,
 * which BACK closes, the page shown again; its manage button opens the add-on manager listing them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddonBoardJobTest {
	@Test
	public void theAddonItemOpensTheBoardAndItsManageButtonTheManager() throws Exception {
		Activity activity = AppStart.startAndAgree();
		AppStart.closeGuide();
		// the built-in add-on a page's shell.addon.installBuiltin command installs
		assertTrue(AddonManager.getInstance().engine.installBuiltin("clipboard"));
		// two texts a page copied (its shell.copyUCBrowserText command keeps them)
		ClipboardModel.getInstance().addClipboardData("first copied");
		ClipboardModel.getInstance().addClipboardData("second copied");

		AppStart.run(500);
		AppStart.tapMenuItem(activity, 10045);
		ShortcutPanel board = AppStart.find(activity.getWindow().getDecorView(), ShortcutPanel.class);
		assertTrue(board.isShowing());
		assertEquals("clipboard", itemOf(board).addonId);
		// the board draws: its theme's colours and images are there
		assertTrue(drawn(board) > 0);
		// its clipboard item opens the clipboard window, shown and drawn with a row a copied text,
		// and BACK closes it: the page shows again
		AppStart.tap(viewOf(board));
		AppStart.run(1000);
		ClipboardWindow clipboard = (ClipboardWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertTrue(drawn(clipboard) > 0);
		ListView rows = AppStart.find(clipboard, ListView.class);
		String[] texts = {"second copied", "first copied"}; // the newest first
		for (int i = 0; i < texts.length; i++) {
			TextView row = (TextView) rows.getChildAt(i);
			assertEquals(texts[i], row.getText().toString());
			assertTrue(drawn(row) > 0);
		}
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(1000);
		assertTrue(drawn((WebWindow) BaseHandler.mWindowMgr.getCurrentWindow()) > 0);
		AppStart.tapMenuItem(activity, 10045);
		// manage
		board.findViewById(1001).performClick();
		AppStart.run(1000);
		AddonListWindow list = (AddonListWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertEquals(1, list.adapter.getCount());
		assertEquals("clipboard", list.adapter.getItem(0).id);
		// a page of the browser's own site takes it away again: its script calls
		// shell.addon.uninstallBuiltin with the list of ids (the engine's stand-in runs no script; the call is handed on)
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppStart.run(1000);
		WebWindow tab = (WebWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		PlayerSteps.typeIntoAddressBar(tab, "http://apps.ucweb.local/");
		AppStart.run(1000);
		WebView page = (WebView) tab.getWebView();
		page.y.uiListener.handleJsCommand("shell.addon.uninstallBuiltin", page.getUrl(), new String[] {"[clipboard]"});
		for (int i = 0; i < 50 && AddonManager.getInstance().getAddon("clipboard") != null; i++)
			AppStart.run(100);
		assertNull(AddonManager.getInstance().getAddon("clipboard"));
	}

	/** Draws a shown view at its size; gives how many of every fourth pixel it drew. */
	public static int drawn(View view) {
		assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		int drawn = 0;
		for (int x = 0; x < shot.getWidth(); x += 4)
			for (int y = 0; y < shot.getHeight(); y += 4)
				drawn += shot.getPixel(x, y) != 0 ? 1 : 0;
		return drawn;
	}

	/** The board's item: the add-on a view of it stands for. */
	private static ShortcutItemInfo itemOf(View view) {
		View item = viewOf(view);
		return item == null ? null : (ShortcutItemInfo) item.getTag();
	}

	/** The board's item view: the first that stands for an add-on. */
	private static View viewOf(View view) {
		if (view.getTag() instanceof ShortcutItemInfo) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = viewOf(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
