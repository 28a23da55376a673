/*
 * Action item that pairs a SEND intent with the intent it came from. perform only hands the task
 * to its callback, and does nothing while the callback is null.
 */
package com.uc.browser.ad;

import android.content.Intent;

import com.uc.browser.intent.ActionItem;

public final class ShareTask extends ActionItem
{
    Intent sendIntent;
    ShareResultCallback callback;
    Intent originalIntent;

    public ShareTask(Intent sendIntent, Intent originalIntent)
    {
        this.sendIntent = sendIntent;
        this.originalIntent = originalIntent;
    }

    @Override
    public final void perform()
    {
        if (this.callback != null)
            this.callback.onComplete(this);
    }
}
