/*
 * Runnable that, when run, asks its WakeLockManager to release the screen wake lock.
 */
package com.MelvaLor.novel.layout;

final class ReleaseWakeLockTask implements Runnable {
	final WakeLockManager manager;

	ReleaseWakeLockTask(WakeLockManager wakeLockHelper) {
		super();
		manager = wakeLockHelper;
	}

	@Override
	public final void run() {
		manager.releaseWakeLock();
	}
}
