package com.MelvaLor.webkit;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's and the preconnection's background work runs on the pool's threads. */
@RunWith(RobolectricTestRunner.class)
public class HandlerThreadPoolTest {
	@Test
	public void submittedTasksRunOnAPoolThread() throws Exception {
		final CountDownLatch done = new CountDownLatch(3);
		final Thread[] ranOn = new Thread[1];
		for (int priority = 0; priority < 3; priority++) {
			ThreadTask task = new ThreadTask() {
				@Override
				public void execute() {
					ranOn[0] = Thread.currentThread();
					done.countDown();
				}
			};
			task.priority = priority;
			HandlerThreadPool.getInstance().submit(task);
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertNotSame(Thread.currentThread(), ranOn[0]);
	}
}
