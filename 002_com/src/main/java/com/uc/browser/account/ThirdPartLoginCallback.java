/*
 * Window listener callbacks for third-party login: start, result, account binding, logout and
 * account change.
 */
package com.uc.browser.account;

import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.WindowListener;

public abstract interface ThirdPartLoginCallback extends WindowListener
{
	public abstract void onLoginStart();

	public abstract void onLoginResult(int result, ThirdpartPlatformInfo info );

	public abstract void onBindResult(String userId, String userName, boolean syncData, boolean hasMerged);

	public abstract void onLogout();

  void onAccountChanged();
}
