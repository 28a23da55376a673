/*
 * Receives the old state, new state and payload of each PlayerStateMachine transition.
 */
package com.uc.browser.mediaplayer;

public interface StateListener {
    void onStateChanged(int from, int to, Object obj);
}
