/*
 * Runnable wrapper that lets StartupListener run the runtime-setting update on a background
 * thread.
 */
package com.uc.startup;

import com.MelvaLor.model.SettingModel;

final class RuntimeSettingTask implements Runnable {
	RuntimeSettingTask() {
	}

	@Override
	public final void run() {
		SettingModel.updateRuntimeSetting(false);
	}
}
