/*
 * Window listener callbacks for showing the sync settings dialog, dispatching a command id and
 * opening an account page.
 */
package com.uc.browser.account;

import com.uc.framework.WindowListener;

public abstract interface AccountCallback extends WindowListener {

    public abstract void showSyncSettingDialog();

    public abstract void dispatchCommand(int cmd);

    public abstract void openAccountPage(String url);

}
