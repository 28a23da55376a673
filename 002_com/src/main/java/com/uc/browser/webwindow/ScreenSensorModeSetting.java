/*
 * Persists the screen sensor mode as a string setting under "ScreenSensorMode" and applies a mode
 * by sending a message.
 */
package com.uc.browser.webwindow;

import com.uc.framework.MessageDispatcher;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.settings.ScreenSensorModeHandler;

final class ScreenSensorModeSetting implements ScreenSensorModeHandler {

	ScreenSensorModeSetting(ShellWindowHolder shellwindowholder1) {
		shellWindowHolder = shellwindowholder1;
    }
	
	@Override
	public void setMode(int i) {
		SettingModel.setValueByKey("ScreenSensorMode", String.valueOf(i));
	}

	@Override
	public int getMode() {
		// Returns -1 when no mode has been stored.
		return SettingModel.getIntValueByKey("ScreenSensorMode", -1);
	}

	@Override
	public void applyMode(int i) {
		// Sends the mode without storing it; setMode is the separate call that persists it.
		MessageDispatcher.sendMessage(1061, i, 0);
	}

	final ShellWindowHolder shellWindowHolder;
}
