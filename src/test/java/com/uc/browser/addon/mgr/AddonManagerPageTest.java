package com.uc.browser.addon.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.MelvaLor.device.AppContextHolder;
import com.uc.addon.engine.AddonEngine;
import com.uc.framework.AddonManager;
import com.uc.framework.BaseHandler;
import com.uc.framework.DefaultWindow;
import com.uc.framework.resources.ResourceManager;
import com.uc.widget.dialog.DialogBuilder2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The add-on manager (messages 1407, 1420, 1408) lists the installed add-ons, and its items
 * disable, enable and uninstall them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddonManagerPageTest {
	private static final Intent BAR_EVENT = new Intent("addon.action.ADDON_BAR_EVENT");

	private Activity activity;
	private AddonManagerPage page;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppContextHolder.init(activity);
		ResourceManager.initialize(activity);
		BaseHandler.initFacility(activity);
		if (BaseHandler.mWindowMgr.getPageCount() == 0) {
			BaseHandler.mWindowMgr.addPage(new DefaultWindow(activity, null));
		}
		AddonManager.instance = null;
		page = new AddonManagerPage();
		AddonManager.getInstance().engine.installBuiltin("clipboard");
	}

	@Test
	public void addonListShowsTheInstalledAddons() {
		Message msg = new Message();
		msg.what = 1407;
		page.handleMessage(msg);
		AddonListWindow list = (AddonListWindow) BaseHandler.mWindowMgr.getCurrentWindow();
		assertEquals(1, list.adapter.getCount());
		assertEquals("clipboard", list.adapter.getItem(0).id);
	}

	@Test
	public void disabledAddonTakesNoEventsEvenAfterRestartUntilEnabled() {
		page.onDisable(item("clipboard"));
		assertTrue(AddonManager.getInstance().queryReceivers(BAR_EVENT).isEmpty());

		AddonManager.instance = null;
		AddonEngine.start(activity);
		assertFalse(AddonManager.getInstance().getAddon("clipboard").isEnabled());
		assertTrue(AddonManager.getInstance().queryReceivers(BAR_EVENT).isEmpty());

		page.onEnable(item("clipboard"));
		assertEquals(1, AddonManager.getInstance().queryReceivers(BAR_EVENT).size());
	}

	@Test
	public void uninstallPromptOkRemovesTheAddon() {
		new UninstallConfirmListener(page, AddonManager.getInstance().getAddon("clipboard"))
				.onButtonClick(null, DialogBuilder2.positiveButtonId);
		assertNull(AddonManager.getInstance().getAddon("clipboard"));
	}

	private static AddonItem item(String id) {
		AddonItem item = new AddonItem();
		item.id = id;
		return item;
	}
}
