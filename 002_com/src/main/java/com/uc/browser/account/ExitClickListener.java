/*
 * Forwards a click on the account center's exit button to the window's listener as
 * showSyncSettingDialog, and does nothing when there is no listener.
 */
package com.uc.browser.account;

import android.view.View;

/**
 * 退出按钮响应事件
 */
final class ExitClickListener implements View.OnClickListener
{
    final AccountCenterWindow owner;
    
    ExitClickListener(AccountCenterWindow owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) 
    {
        if (null != owner.mListener)
        {
            owner.mListener.showSyncSettingDialog();
        }
    }
}
