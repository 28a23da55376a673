/*
 * Applies the answer to a confirm prompt about the video cache and reports the new on/off state to
 * a toggle listener.
 */
package com.uc.browser.webwindow;

import com.MelvaLor.Public.Interface.ToggleListener;
import com.uc.browser.myvideo.history.MyVideoCacheManager;

final class BackAction implements ConfirmCallback
{
    final WebWindowCallbacks owner;
    final ToggleListener callback;
    
    BackAction(final WebWindowCallbacks owner, final ToggleListener callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }
    
    /**
     * Cancel turns the cache off and reports false; cached content is not cleared.
     */
    @Override
    public final void onCancel() {
        MyVideoCacheManager.setCacheEnabled(false);
        this.callback.onToggle(false);
    }
    
    /**
     * Confirm turns the cache on and clears it, then reports true, so the listener hears only
     * after the clear.
     */
    @Override
    public final void onConfirm() {
        MyVideoCacheManager.setCacheEnabled(true);
        MyVideoCacheManager.clear();
        this.callback.onToggle(true);
    }
}
