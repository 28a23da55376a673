package com.uc.util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** File and network work goes to the background thread; its result comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundExecutorTest {
	@Test
	public void workRunsInTheBackgroundThenItsCallbackOnTheMainThread() {
		final List<String> order = Collections.synchronizedList(new ArrayList<String>());
		final Thread[] threads = new Thread[2];
		BackgroundExecutor.postWithCallback(new Runnable() {
			@Override
			public void run() {
				threads[0] = Thread.currentThread();
				order.add("work");
			}
		}, new Runnable() {
			@Override
			public void run() {
				threads[1] = Thread.currentThread();
				order.add("callback");
			}
		});
		shadowOf(BackgroundExecutor.backgroundLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, order.size());
		assertEquals("work", order.get(0));
		assertSame(BackgroundExecutor.backgroundLooper().getThread(), threads[0]);
		assertNotSame(threads[0], threads[1]);
		assertSame(Looper.getMainLooper().getThread(), threads[1]);
	}
}
