package com.uc.browser.mediaplayer.sniffer;

import android.os.Message;

import com.uc.framework.Message2;

/**
 * Runs the sniffer's states: the current state handles each message, and a new state is entered
 * with the notification that caused the change.
 */
public class SnifferStateMachine {
    private SnifferState current;

    public void enter(SnifferState state, Message2 cause) {
        current = state;
        state.onEnter(this, cause);
    }

    public void handleMessage(Message message) {
        if (current != null) {
            current.handleMessage(this, message);
        }
    }
}
