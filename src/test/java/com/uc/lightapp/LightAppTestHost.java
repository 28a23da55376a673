package com.uc.lightapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: opens a light app on a page as another app does, and waits until the engine, which
 * loads in the background, has opened the page. The load state lives for the whole process, so a
 * test that leaves it half done would leave the next one without a page.
 */
final class LightAppTestHost {
	static ActivityController<LightAppActivity> open(String url) throws InterruptedException {
		ActivityController<LightAppActivity> controller = Robolectric.buildActivity(LightAppActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
		for (int i = 0; i < 200 && LightAppManager.getInstance().currentView.webView == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return controller;
	}
}
