package com.uc.browser.ad;

/**
 * Receives the ShareTask whose perform method ran.
 */
public abstract interface ShareResultCallback
{
    public abstract void onComplete(ShareTask task);
}
