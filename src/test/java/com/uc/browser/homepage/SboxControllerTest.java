package com.uc.browser.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.uc.browser.BrowserTestHost;
import com.uc.framework.BaseHandler;
import com.uc.framework.MessageDispatcher;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home page's search box comes from controller 70 (message 1585); a tap on its input or its
 * button asks for the search input (1587), a long press offers its menu instead.
 */
@RunWith(RobolectricTestRunner.class)
public class SboxControllerTest {
	@Rule
	public TemporaryFolder dataDir = new TemporaryFolder();

	private BrowserTestHost.Recorder searchInput;
	private SearchWidget box;

	@Before
	public void setUp() {
		BrowserTestHost.start(dataDir.getRoot());
		BrowserTestHost.route(70, 1585);
		searchInput = new BrowserTestHost.Recorder(1587);
		box = (SearchWidget) MessageDispatcher.sendMessageSync(1585);
		box.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		box.layout(0, 0, 320, 60);
	}

	private void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		box.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 30, 0));
	}

	@Test
	public void tappingTheInputOrTheButtonOpensTheSearchInput() {
		assertTrue(box == MessageDispatcher.sendMessageSync(1585));
		touch(MotionEvent.ACTION_DOWN, 20);
		touch(MotionEvent.ACTION_UP, 20);
		touch(MotionEvent.ACTION_DOWN, 315);
		touch(MotionEvent.ACTION_UP, 315);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, searchInput.messages.size());
	}

	@Test
	public void aLongPressShowsTheMenuInsteadOfTheSearch() {
		touch(MotionEvent.ACTION_DOWN, 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		touch(MotionEvent.ACTION_UP, 20);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, searchInput.messages.size());
		assertTrue(BaseHandler.mContextMenuManager.isShowing());
	}
}
