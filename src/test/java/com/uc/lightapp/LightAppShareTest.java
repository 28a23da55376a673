package com.uc.lightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A light app opened by another app offers that app's share targets in its menu; the one picked
 * goes back to the caller's action with the page address.
 */
@RunWith(RobolectricTestRunner.class)
public class LightAppShareTest {
	@Test
	public void pickedShareTargetGoesBackToTheCallerWithThePage() throws InterruptedException {
		ActivityController<LightAppActivity> controller = LightAppTestHost.open("http://app.example/page");
		LightAppActivity activity = controller.get();
		LightAppView view = LightAppManager.getInstance().currentView;
		Intent share = new Intent()
				.putExtra("com.uc.lightapp.share.return.Action", "com.caller.SHARE")
				.putExtra("com.uc.lightapp.share.IdArray", new int[] {65536, 65541})
				.putExtra("com.uc.lightapp.share.TitleArray", new String[] {"Weibo", "WeChat"});
		controller.newIntent(share);
		assertEquals(2, view.items.size());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(1058309 + 1).performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.caller.SHARE", sent.getAction());
		assertEquals(65541, sent.getIntExtra("com.uc.lightapp.share.return.ShareId", -1));
	}
}
