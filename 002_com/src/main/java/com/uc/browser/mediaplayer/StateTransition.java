package com.uc.browser.mediaplayer;

/**
 * One rule of PlayerStateMachine: in fromState, event leads to toState.
 */
final class StateTransition {
    final int fromState;
    final int event;
    final int toState;

    StateTransition(int fromState, int event, int toState) {
        this.fromState = fromState;
        this.event = event;
        this.toState = toState;
    }
}
