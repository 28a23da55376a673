/*
 * Calls the callback's onReport hook; DispatchTask posts it on the callback's handler.
 */
package com.MelvaLor.webkit.utils;

final class ReportTask implements Runnable {
	@Override
	public void run() {
		target.onReport();
	}

	final MemoryCallback target;

	ReportTask(MemoryCallback memorycallback) {

		target = memorycallback;
	}
}
