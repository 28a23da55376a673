/*
 * Backs the message window with the static message model and the controller. Counts and
 * top-message fields come from the model, notifications go through the controller, and urls become
 * load requests sent through the controller's dispatcher.
 */
package com.uc.browser.bcmsg;

import com.MelvaLor.model.BcMsgModel;
import com.uc.framework.LoadRequest;

import java.util.List;

final class BcMsgDataSource
    implements BcMsgDataProvider
{
    final BcMsgNotificationController window;
    BcMsgDataSource(BcMsgNotificationController msgcontroller)
    {
        window = msgcontroller;
    }
    
    //打开指定url
    public final void openUrl(String url)
    {
        LoadRequest req = new LoadRequest();
        req.url = url;
        req.loadMode = 31;
        req.needsRefresh = true;
        BcMsgNotificationController.mDispatcher.sendMessage(1142, 0, 0, req);
    }
    
    public final void showNextMessage()
    {
        // The count string goes in brackets after the title, and "1" makes showNotification leave
        // out the ticker text.
        window.showNotification(String.valueOf(BcMsgModel.getMsgCount()), BcMsgModel.getNextMessageTitle(), "1");
    }

    public final void cancelNotification()
    {
        window.cancelNotification();
    }

    public final int getMsgCount()
    {
        return BcMsgModel.getMsgCount();
    }

    public final List getTopMessages()
    {
        return BcMsgModel.getTopMessage();
    }
}
