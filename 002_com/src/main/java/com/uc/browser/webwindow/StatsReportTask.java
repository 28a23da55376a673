/*
 * Records the custom stat wee_7; RefreshWebView posts it on the spinner's first drawn frame.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.model.StatsModel;

final class StatsReportTask implements Runnable {
	final RefreshWebView owner;

	StatsReportTask(RefreshWebView owner) {
		this.owner = owner;
	}

	public final void run() {
		StatsModel.addCustomStats("wee_7");
	}
}
