package com.uc.browser.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlingScrollerTest {
	@Test
	public void flingMovesAndAbortKeepsTheReachedPosition() {
		ScrollController scroller = new FlingScroller(RuntimeEnvironment.getApplication());
		scroller.fling(0, 0, 0, 4000, 0, 0, 0, 10000);
		assertFalse(scroller.isFinished());
		SystemClock.sleep(100);
		assertTrue(scroller.computeScrollOffset());
		int reached = scroller.currentY();
		assertTrue(reached > 0 && reached <= 10000);
		scroller.abortFling();
		assertTrue(scroller.isFinished());
		assertEquals(reached, scroller.currentY());
		assertEquals(0, scroller.currentX());
	}
}
