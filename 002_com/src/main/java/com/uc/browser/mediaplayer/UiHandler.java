package com.uc.browser.mediaplayer;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NamedHandler;

/**
 * The presenter's main-thread messages (hide controls, progress, clock, centre hint...), handed
 * to its handleUiMessage.
 */
final class UiHandler extends NamedHandler {
    final MediaPlayerPresenter owner;

    UiHandler(MediaPlayerPresenter owner) {
        super(UiHandler.class.getName(), Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.handleUiMessage(msg);
    }
}
