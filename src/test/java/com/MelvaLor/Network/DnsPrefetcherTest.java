package com.MelvaLor.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A host can be queued as soon as the prefetcher is made, before its thread has run. */
@RunWith(RobolectricTestRunner.class)
public class DnsPrefetcherTest {
	@Test
	public void aHostQueuedRightAfterTheStartIsTaken() {
		DnsPrefetcher.instance = null;
		DnsPrefetcher.getInstance().queuePendingHost("localhost");
		DnsPrefetcher.getInstance().requestLruCheck();
	}
}
