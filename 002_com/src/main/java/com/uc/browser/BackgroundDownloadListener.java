/*
 * Intercepts the two buttons of a background-download prompt. Either button sets the exit flag and
 * exits the app. The positive button first records a stats event, and the negative button first
 * posts message 1185. The separately held dialog is then dismissed.
 */
package com.uc.browser;

import android.os.Message;

import com.MelvaLor.model.StatsModel;
import com.uc.util.system.SystemHelper;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.DialogBuilder2;

final class BackgroundDownloadListener
    implements ClickInterceptor
{
    final BrowserApp controller;
    /**
     * This dialog, not the builder passed to onButtonClick, is the one dismissed after either
     * button is handled.
     */
    final BaseAlertDialog callback;
    
    BackgroundDownloadListener(BrowserApp controller, BaseAlertDialog dialog)
    {
        this.controller = controller;
        callback = dialog;
    }
    
    /**
     * 拦截乎对话框按钮点击事件
     */
    @Override
    public final boolean onButtonClick(DialogBuilder2 builder, int which)
    {
        boolean isIntercept = true; //拦截
        try
        {
            if (DialogBuilder2.positiveButtonId == which)
            {
                StatsModel.addCustomStats("Bkgrd_dl_yes");
                SystemHelper.setAppExitFlag();
                controller.exitApp();
            }
            else if (DialogBuilder2.negativeButtonId == which)
            {
                // The exit flag is set before the message is sent and the app exits, the same
                // order the positive branch uses.
                SystemHelper.setAppExitFlag();
                Message msg = new Message();
                msg.what = 1185;
                BrowserApp.mDispatcher.sendMessage(msg);
                controller.exitApp();
            }
            else
            {
                return false; //不拦截
            }
            
            // A failing dismiss is ignored, so the click is still reported as intercepted.
            try
            {
                callback.dismiss();
            }
            catch (Exception ignored) {}
            
            return isIntercept;
        }
        catch (Exception ignored) { }
        // An exception from the stats, exit or dispatch calls skips the dismiss and reports the
        // click as not intercepted.
        return false;
    }
}
