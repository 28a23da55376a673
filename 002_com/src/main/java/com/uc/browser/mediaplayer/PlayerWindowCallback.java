package com.uc.browser.mediaplayer;

import android.content.Context;

import com.uc.framework.MessageDispatcher;

/**
 * What the player window and its presenter need from whoever opened them.
 */
public interface PlayerWindowCallback {
    Context getContext();

    MessageDispatcher getDispatcher();

    /** Closes the player, as leaving the window does. */
    void dismissPlayer();
}
