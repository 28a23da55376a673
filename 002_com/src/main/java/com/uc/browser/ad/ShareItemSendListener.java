/*
 * Click handler for one share entry that queues message 1440, with the entry as obj, on
 * ShareController's dispatcher instead of sharing directly, and then dismisses the owner's popup
 * if it is showing.
 */
package com.uc.browser.ad;

import android.os.Message;
import android.view.View;

final class ShareItemSendListener
    implements View.OnClickListener
{
    final ShareController owner;
    final ShareInfo item;

    ShareItemSendListener(ShareController owner, ShareInfo item)
    {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View v)
    {
        Message msg = Message.obtain();
        msg.what = 1440;
        msg.obj = this.item;
        ShareController.mDispatcher.sendMessageDelayed(msg, 0L);
        this.owner.wechatPopup.dismissIfShowing();
    }
}
