package com.uc.lightapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A light app opened by another app offers that app's share targets in its menu; the one picked
 * goes back to the caller's action with the page address.
 */
@RunWith(RobolectricTestRunner.class)
public class LightAppShareTest {
	@Test
	public void pickedShareTargetGoesBackToTheCallerWithThePage() {
		Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/page"));
		ActivityController<LightAppActivity> controller = Robolectric.buildActivity(LightAppActivity.class, open).setup();
		LightAppActivity activity = controller.get();
		Intent share = new Intent()
				.putExtra("com.uc.lightapp.share.return.Action", "com.caller.SHARE")
				.putExtra("com.uc.lightapp.share.IdArray", new int[] {7, 9})
				.putExtra("com.uc.lightapp.share.TitleArray", new String[] {"Mail", "Chat"});
		controller.newIntent(share);
		LightAppView view = LightAppManager.getInstance().currentView;
		assertEquals(2, view.items.size());

		view.onShareItemClick(1058309 + 1);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.caller.SHARE", sent.getAction());
		assertEquals(9, sent.getIntExtra("com.uc.lightapp.share.return.ShareId", -1));
	}
}
