/*
 * Handles taps on the message window's two buttons. The left one opens the window's url through
 * the data source, closes the window, and then either shows the next message or cancels the
 * status-bar notification. The right one closes the window when no messages remain; otherwise it
 * refreshes the buttons.
 */
package com.uc.browser.bcmsg;

import android.view.View;

final class BcMsgClickListener implements View.OnClickListener
{
    final BcMsgWindow window;
    BcMsgClickListener(BcMsgWindow msgwindow)
    {
        window = msgwindow;
    }

    public final void onClick(View view)
    {
        // Without a data source neither button can act, so every tap is ignored.
        if (window.dataSource == null) {
            return;
        }
        if (view == window.leftButton) {
            // A null or empty url makes the left button do nothing at all.
            if (window.url != null && window.url.length() > 0) {
                //打开并且通知取消
                if (window.dataSource != null) {
                    window.dataSource.openUrl(window.url);
                }
                window.listener.onWindowExitEvent(true);
                if (window.dataSource.getMsgCount() > 0) {
                    //显示下一个信息
                    window.dataSource.showNextMessage();
                    return;
                } else {
                    //直接取消！
                    window.dataSource.cancelNotification();
                    return;
                }
            }
        } else if (view == window.rightButton) {
            if (window.dataSource.getMsgCount() == 0) {
                window.listener.onWindowExitEvent(false);
            } else {
                window.updateButtons(window.pendingRefresh);
            }
        }
    }
}
