package com.uc.browser.ad;

import android.view.View;

final class ShareItemClickListener
    implements View.OnClickListener
{
    final ShareController owner;
    final ShareInfo item;

    ShareItemClickListener(ShareController paramShareController, ShareInfo paramShareInfo)
    {
        this.owner = paramShareController;
        this.item = paramShareInfo;
    }

    /**
     * Shares the bound item directly, then closes the popup that held it.
     */
    public final void onClick(View paramView)
    {
        ShareController.performShare(this.owner, this.item);
        this.owner.wechatPopup.dismissIfShowing();
    }
}
