package com.uc.util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The timers that windows use to hide tips and capture pages after a delay. */
@RunWith(RobolectricTestRunner.class)
public class DelayedTimerTest {
	private int fired;

	@Test
	public void timerFiresOnceAfterItsDelayRestartingReplacesItAndCancelStopsIt() {
		DelayedTimer timer = new DelayedTimer(new TimerListener() {
			@Override
			public void onTimeout(DelayedTimer t) {
				fired++;
			}
		});
		timer.schedule(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		timer.schedule(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(0, fired);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, fired);
		assertFalse(timer.pending);

		timer.schedule(1000);
		timer.cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(1, fired);
	}
}
