package com.uc.browser.ad;

import android.os.Message;
import android.view.View;

final class ShareItemSendListener
    implements View.OnClickListener
{
    final ShareController owner;
    final ShareInfo item;

    ShareItemSendListener(ShareController paramShareController, ShareInfo paramShareInfo)
    {
        this.owner = paramShareController;
        this.item = paramShareInfo;
    }

    /**
     * Instead of sharing in place, hands the item to the dispatcher as message 1440, then closes
     * the popup.
     */
    public final void onClick(View paramView)
    {
        Message localMessage = Message.obtain();
        localMessage.what = 1440;
        localMessage.obj = this.item;
        // Even with a zero delay the message is queued, so it runs after this click returns.
        ShareController.mDispatcher.sendMessageDelayed(localMessage, 0L);
        this.owner.wechatPopup.dismissIfShowing();
    }
}
