package com.uc.lightapp;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A typed key reaches the light app's page once, also when the page leaves it unconsumed. */
@RunWith(RobolectricTestRunner.class)
public class LightAppViewTest {
	@Test
	public void typedKeyReachesThePageOnce() throws InterruptedException {
		LightAppActivity activity = LightAppTestHost.open("http://app.example/page").get();
		final int[] keys = {0};
		View page = new View(activity) {
			@Override
			public boolean dispatchKeyEvent(KeyEvent event) {
				keys[0]++;
				return false;
			}
		};
		page.setFocusableInTouchMode(true);
		LightAppManager.getInstance().currentView.addView(page);
		page.requestFocus();
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertEquals(1, keys[0]);
	}
}
