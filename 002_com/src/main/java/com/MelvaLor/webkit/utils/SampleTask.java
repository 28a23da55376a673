/*
 * Reads available memory and RSS (either may be -1 on failure), publishes them with a timestamp
 * under sampleLock, clears the pending count, then queues AdjustTask on the checker handler so the
 * adjustment follows this sample.
 */
package com.MelvaLor.webkit.utils;

final class SampleTask implements Runnable {

	final MemoryManager manager;

	public void run() {
		if (manager.running) {
			// The reads happen outside the lock, so it is held only for the stores.
			int i = MemoryManager.getAvailMemKb();
			int j = MemoryManager.getRssKb();
			if (manager.checker.handler != null) {
				synchronized (manager.sampleLock) {
					manager.availKb = i;
					manager.rssKb = j;
					manager.sampleTimeMillis = System.currentTimeMillis();
				}
				synchronized (manager.countLock) {
					manager.pendingSamples = 0;
				}
				manager.checker.handler.post(manager.adjustTask);
			}
		}

	}

	SampleTask(MemoryManager memoryManager) {
		manager = memoryManager;
	}
}
