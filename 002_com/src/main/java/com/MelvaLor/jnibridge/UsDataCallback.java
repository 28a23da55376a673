/*
 * Reports the outcome of a business request to JNIProxy and records a stat: result code 0 means
 * success (us_1) and any other code means failure (us_2). A null result is ignored.
 */
package com.MelvaLor.jnibridge;

import com.MelvaLor.model.StatsModel;
import com.uc.business.BusinessCallback;
import com.uc.business.BusinessResult;

final class UsDataCallback implements BusinessCallback {

	final JNIProxy jniProxy;

	UsDataCallback(final JNIProxy jniproxy) {
		jniProxy = jniproxy;
	}

	@Override
	public final void onBusinessResult(final BusinessResult result) {
		if (result != null) {
			if (result.resultCode == 0) {
				JNIProxy.onUsDataUpdateFinish();
				StatsModel.addCustomStats("us_1");
				return;
			}
			JNIProxy.onGetUsDataFailed();
			StatsModel.addCustomStats("us_2");
		}
	}
}
