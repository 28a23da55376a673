package com.uc.browser.webwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.MelvaLor.main.AppStart;
import com.MelvaLor.main.UCMobile;
import com.uc.browser.InnerUCMobile;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The open tabs are saved when the activity pauses, for the next start to bring back. */
@RunWith(RobolectricTestRunner.class)
public class SessionSaveJobTest {
	@Test
	public void pauseSavesTheOpenTabs() throws Exception {
		InnerUCMobile activity = AppStart.startAndAgree();
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.example/one"));
		view.setClassName(activity, UCMobile.class.getName());
		Robolectric.buildActivity(UCMobile.class, view).setup();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ClassParameter.from(Intent.class, next));
		AppStart.run(1000);
		assertEquals("http://a.example/one", WebWindowController2.getActiveWindow().getCurrentUrl());

		new Instrumentation().callActivityOnPause(activity);
		AppStart.run(1000);
		Bundle saved = WindowStateManager.readSavedState();
		List<String> urls = new ArrayList<String>();
		for (long position : saved.getLongArray("positions")) {
			Bundle tab = saved.getBundle(String.valueOf(position));
			if (tab != null) {
				urls.addAll(tab.getStringArrayList("history"));
			}
		}
		assertTrue(urls.toString(), urls.contains("http://a.example/one"));
	}
}
