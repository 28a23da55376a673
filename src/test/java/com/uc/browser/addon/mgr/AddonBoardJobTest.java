package com.uc.browser.addon.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.MelvaLor.main.AppStart;
import com.uc.browser.addon.shortcut.ShortcutItemInfo;
import com.uc.browser.addon.shortcut.ShortcutPanel;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu's add-on item opens the add-on board (the shortcut panel) with the add-ons of the
 * add-on bar; its manage button opens the add-on manager listing them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonBoardJobTest {
	@Test
	public void theAddonItemOpensTheBoardAndItsManageButtonTheManager() throws Exception {
		Activity activity = AppStart.startAndAgree();
		AppStart.closeGuide();
		// the built-in add-on a page's shell.addon.installBuiltin command installs
		assertTrue(AddonManager.getInstance().engine.installBuiltin("clipboard"));

		AppStart.run(500);
		AppStart.tapMenuItem(activity, 10045);
		ShortcutPanel board = AppStart.find(activity.getWindow().getDecorView(), ShortcutPanel.class);
		assertTrue(board.isShowing());
		assertEquals("clipboard", itemOf(board).addonId);
		// manage
		board.findViewById(1001).performClick();
		AppStart.run(1000);
		AddonListWindow list = (AddonListWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertEquals(1, list.adapter.getCount());
		assertEquals("clipboard", list.adapter.getItem(0).id);
	}

	/** The board's item: the add-on a view of it stands for. */
	private static ShortcutItemInfo itemOf(View view) {
		if (view.getTag() instanceof ShortcutItemInfo) {
			return (ShortcutItemInfo) view.getTag();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ShortcutItemInfo found = itemOf(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
