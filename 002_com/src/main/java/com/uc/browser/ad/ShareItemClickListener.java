/*
 * Click handler for one share entry: it runs ShareController.performShare on that entry, then
 * dismisses the owner's popup if it is showing.
 */
package com.uc.browser.ad;

import android.view.View;

final class ShareItemClickListener
    implements View.OnClickListener
{
    final ShareController owner;
    final ShareInfo item;

    ShareItemClickListener(ShareController owner, ShareInfo item)
    {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(View v)
    {
        ShareController.performShare(this.owner, this.item);
        this.owner.wechatPopup.dismissIfShowing();
    }
}
