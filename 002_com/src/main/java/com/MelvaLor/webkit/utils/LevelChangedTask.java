package com.MelvaLor.webkit.utils;

/**
 * Calls onLevel with the callback's level as read at run time, so the newest value wins.
 */
final class LevelChangedTask implements Runnable {
	final MemoryCallback target;

	@Override
	public void run() {
		target.onLevel(target.level);
	}

	LevelChangedTask(MemoryCallback memorycallback) {

		target = memorycallback;
	}
}
