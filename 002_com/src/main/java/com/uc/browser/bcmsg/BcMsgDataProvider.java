/*
 * Contract through which the message window reads queued messages and opens a link. It also moves
 * the status-bar notification on to the next message or cancels it.
 */
package com.uc.browser.bcmsg;

import java.util.List;

interface BcMsgDataProvider
{

    /**
     * 打开指定url
     */
    public abstract void openUrl(String s);

    /**
     * 跳到下一条消息
     */
    public abstract void showNextMessage();

    /**
     * 返回消息条数
     */
    public abstract int getMsgCount();

    /**
     * 返回消息头
     */
    public abstract List getTopMessages();

    /**
     * 取消Notification
     */
    public abstract void cancelNotification();
}
