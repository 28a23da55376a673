/*
 * Copies the stored "InstallIsNewInstall" setting, false when absent, into the app install queue's
 * new-install state.
 */
package com.uc.startup;

import com.MelvaLor.model.SettingModel;
import com.uc.browser.appstore.AppInstallQueue;

final class HomeRefreshTask implements Runnable {
	HomeRefreshTask() {
	}

	@Override
	public final void run() {
		boolean isNewInstall = SettingModel.getBooleanValueByKey("InstallIsNewInstall", false);
		AppInstallQueue.getInstance().setNewInstall(isNewInstall);
	}
}
