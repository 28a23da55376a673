package com.uc.browser.webwindow;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.MelvaLor.main.AppStart;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A start after a session was saved (as a pause saves it) brings its tabs back. */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreJobTest {
	@Test
	public void startBringsBackTheSavedTabs() throws Exception {
		Bundle tab = new Bundle();
		tab.putStringArrayList("history", new ArrayList<String>(Arrays.asList("http://a.example/one", "http://b.example/two")));
		tab.putInt("index", 1);
		tab.putString("url", "http://b.example/two");
		Bundle session = new Bundle();
		session.putBundle("0", tab);
		session.putLongArray("positions", new long[] { 0 });
		IoHandler.writeState(session);

		AppStart.startAndAgree();
		List<String> urls = new ArrayList<String>();
		for (Object window : WebWindowController2.listWindows()) {
			urls.add(((WebWindow) window).getCurrentUrl());
		}
		assertTrue(urls.toString(), urls.contains("http://b.example/two"));
	}
}
