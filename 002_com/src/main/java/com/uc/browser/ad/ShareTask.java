package com.uc.browser.ad;

import android.content.Intent;

import com.uc.browser.intent.ActionItem;

public final class ShareTask extends ActionItem
{
    Intent sendIntent;
    ShareResultCallback callback;
    Intent originalIntent;

    public ShareTask(Intent paramIntent1, Intent paramIntent2)
    {
        this.sendIntent = paramIntent1;
        this.originalIntent = paramIntent2;
    }

    /**
     * Does no work of its own; it only notifies the callback if one is set.
     */
    @Override
    public final void perform()
    {
        if (this.callback != null)
            this.callback.onComplete(this);
    }
}
