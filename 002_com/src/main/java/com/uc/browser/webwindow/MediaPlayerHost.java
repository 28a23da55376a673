/*
 * Gives the media player the context and dispatcher it needs, both fixed at construction, and lets
 * the player close itself through the owner's controller.
 */
package com.uc.browser.webwindow;

import android.content.Context;

import com.uc.browser.mediaplayer.ControlAction;
import com.uc.browser.mediaplayer.MediaPlayerPresenter;
import com.uc.browser.mediaplayer.PlayerWindowCallback;
import com.uc.framework.MessageDispatcher;

final class MediaPlayerHost implements PlayerWindowCallback
{
    final WebWindowCallbacks owner;
    final Context context;
    final MessageDispatcher dispatcher;
    
    MediaPlayerHost(final WebWindowCallbacks owner, final MessageDispatcher dispatcher, final Context context) {
        super();
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.context = context;
    }
    
    @Override
    public final Context getContext() {
        return this.context;
    }
    
    @Override
    public final MessageDispatcher getDispatcher() {
        return this.dispatcher;
    }
    
    /**
     * Looks up the current media player on each call rather than keeping one. When none is found
     * the call does nothing; otherwise it sends a DISMISS action with no extra data.
     */
    @Override
    public final void dismissPlayer() {
        final MediaPlayerPresenter mediaPlayer = this.owner.controller.findMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.onAction(ControlAction.DISMISS, null);
        }
    }
}
