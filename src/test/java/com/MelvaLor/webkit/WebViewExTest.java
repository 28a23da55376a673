package com.MelvaLor.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browser's web view: loaded pages are reported to its client and make the back and forward history. */
@RunWith(RobolectricTestRunner.class)
public class WebViewExTest {
	private static void load(WebViewEx view, String url) {
		view.loadUrl(url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loadedPagesGiveBackAndForwardEntriesWithTheirOwnData() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebViewEx view = new WebViewEx(activity);
		final List<String> finished = new ArrayList<String>();
		view.setPageClient(new WebViewClient2() {
			@Override
			public void onPageFinished(WebView v, String url) {
				finished.add(url);
			}
		});
		load(view, "http://one.example/");
		view.setCurrentCustomData("first");
		load(view, "http://two.example/");
		assertEquals("http://one.example/", view.getBackUrl());
		assertEquals("first", view.getBackCustomData());
		assertFalse(view.canGoForward());
		assertEquals(Arrays.asList("http://one.example/", "http://two.example/"), finished);

		view.goBack();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://one.example/", view.getUrl());
		assertEquals("first", view.getCurrentCustomData());
		assertTrue(view.canGoForward());
		assertEquals("http://two.example/", view.getPrereadUrl());
	}

	@Test
	public void aWeekFieldTakesTheWeekOfTheYearItBelongsTo() {
		WebViewEx view = new WebViewEx(Robolectric.buildActivity(Activity.class).setup().get());
		view.onCreateInputConnection(new EditorInfo());
		view.getTextInputState().dateType = DateTimeInputType.WEEK.ordinal();
		assertTrue(view.setDateTimeValue(new GregorianCalendar(2024, Calendar.DECEMBER, 30, 12, 0).getTimeInMillis()));
		assertEquals("2025-W01", view.getTextInputState().getEditable().toString());
	}
}
