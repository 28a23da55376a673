package com.uc.browser.mediaplayer;

import android.content.Context;

import com.uc.framework.MessageDispatcher;

/**
 * Gives the window the controller's dispatcher and context. dismissPlayer reads the controller's current
 * windowView each time, so it does nothing once that field is null.
 */
final class PlayerWindowCallbacks implements PlayerWindowCallback {
    final PlayerController owner;
    final MessageDispatcher dispatcher;
    final Context context;

    PlayerWindowCallbacks(PlayerController owner, MessageDispatcher dispatcher, Context context) {
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final MessageDispatcher getDispatcher() {
        return dispatcher;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void dismissPlayer() {
        if (owner.windowView != null) {
            owner.windowView.getItemStore().onAction(ControlAction.CLEAR_ITEM, null);
        }
    }
}
