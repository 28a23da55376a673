/*
 * Listener for third-party login steps: start, result, account binding, logout and finish.
 */
package com.uc.browser.account;

import com.MelvaLor.model.ThirdpartPlatformInfo;

public abstract interface ThirdPartLoginListener
{
	public abstract void onLoginStart();

	public abstract void onLoginResult(int result, ThirdpartPlatformInfo info );

	public abstract void onBindResult(String userId, String userName, boolean syncData, boolean hasMerged);

	public abstract void onLogout();

	public abstract void onFinish();
}
