/*
 * Handles the two buttons of the notice dialog LoginWindowController shows for login error
 * 100000003.
 */
package com.uc.browser.account;

import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * 弹出窗口按钮响应函数
 */
final class DialogResultListener implements ClickInterceptor
{
    final LoginWindowController controller;
    final BaseAlertDialog dialog;
    
    DialogResultListener(LoginWindowController controller, BaseAlertDialog dialog)
    {
        this.controller = controller;
        this.dialog = dialog;
    }
    
    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int buttonId)
    {
        // Positive logs out and sets pendingLoginDialog so the controller's message 1464 later
        // shows a logged-out toast; negative clears the flag. Both dismiss the dialog, and true is
        // returned for every button id.
        if (DialogBuilder2.positiveButtonId == buttonId)
        {
            // 注销账号
            UCAccountManager.getInstance().logout();
            controller.pendingLoginDialog = true;
            dialog.dismiss();
        }
        else if (DialogBuilder2.negativeButtonId == buttonId)
        {
            // 取消
            controller.pendingLoginDialog = false;
            dialog.dismiss();
        }
        
        return true;
    }
}
