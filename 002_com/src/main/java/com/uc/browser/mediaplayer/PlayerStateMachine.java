/*
 * Holds the player state for the whole process in static fields. dispatchWithArg takes the first
 * transition that matches the current state and the event; with no match nothing changes and the
 * listener is not called. The listener sees the old and new states before currentState is updated,
 * so getState inside the callback still returns the old state. A dispatch made from inside the
 * callback runs against that old state, and the outer call then overwrites the result with its own
 * next state.
 */
package com.uc.browser.mediaplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PlayerStateMachine {
    private static StateListener listener;
    private static int currentState = PlayerState.IDLE;
    /**
     * Each state and event pair appears once. For example, PLAYING plus EXIT gives IDLE, and IDLE
     * plus EXIT matches nothing.
     */
    private static final List transitions = new ArrayList();

    static {
        transitions.add(new StateTransition(PlayerState.IDLE, PlayerEvent.ENTER_STANDBY, PlayerState.STANDBY));
        transitions.add(new StateTransition(PlayerState.STANDBY, PlayerEvent.LEAVE_STANDBY, PlayerState.IDLE));
        transitions.add(new StateTransition(PlayerState.PLAYING, PlayerEvent.PLAY, PlayerState.PLAYING));
        transitions.add(new StateTransition(PlayerState.PLAYING, PlayerEvent.EXIT, PlayerState.IDLE));
        transitions.add(new StateTransition(PlayerState.PLAYING, PlayerEvent.WINDOW_POPPED, PlayerState.IDLE));
        transitions.add(new StateTransition(PlayerState.IDLE, PlayerEvent.PLAY, PlayerState.PLAYING));
        transitions.add(new StateTransition(PlayerState.STANDBY, PlayerEvent.PLAY, PlayerState.PLAYING));
    }

    public static int getState() {
        return currentState;
    }

    public static void setListener(StateListener listener) {
        PlayerStateMachine.listener = listener;
    }

    public static void dispatch(int eventType) {
        dispatchWithArg(eventType, null);
    }

    public static void dispatchWithArg(int eventType, Object obj) {
        // 0 means no transition matches the current state and event
        int nextState = 0;

        Iterator iterator = transitions.iterator();
        while (iterator.hasNext()) {
            StateTransition stateTransition = (StateTransition) iterator.next();
            if (currentState == stateTransition.fromState && eventType == stateTransition.event) {
                nextState = stateTransition.toState;
                break;
            }
        }

        // A target state equal to 0 would be treated as no match.
        if (0 != nextState) {
            if (listener != null) {
                listener.onStateChanged(currentState, nextState, obj);
            }

            currentState = nextState;
        }
    }
}
