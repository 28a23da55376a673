/*
 * Saves the parameter manager's current values when run, on whichever thread executes it.
 */
package com.MelvaLor.jnibridge;

import com.uc.browser.UcParamManager;

final class UsDataRefreshTask implements Runnable {

	final JNIProxy jniProxy;

    UsDataRefreshTask(final JNIProxy jniproxy) {
        jniProxy = jniproxy;
    }

    @Override
	public final void run() {
        UcParamManager.getInstance().save();
    }
}
