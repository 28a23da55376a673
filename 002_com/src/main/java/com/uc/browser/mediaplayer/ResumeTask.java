/*
 * Runnable that reaches the control view through its TimedTaskConfig's owner, lays it out again
 * for the screen mode, then hides loading.
 */
package com.uc.browser.mediaplayer;

final class ResumeTask implements Runnable {

	final TimedTaskConfig owner;

	ResumeTask(TimedTaskConfig timedtaskconfig) {
		owner = timedtaskconfig;
	}

	public final void run() {
		owner.owner.getControlView().updateLayoutForScreenMode();
		owner.owner.getControlView().setLoadingVisible(false);
	}
}
