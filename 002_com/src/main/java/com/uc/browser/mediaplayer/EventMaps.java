/*
 * Builds three lookup tables once, when the class loads, that turn 1-based codes into small case
 * labels for PlaybackController's switch statements. A code c is read at index c - 1, and any slot
 * that is never assigned stays 0, which reaches the default branch of those switches. Each
 * assignment sits in its own try block, so a constant that is absent at runtime leaves only its
 * own slot at 0 instead of failing class initialization.
 */
package com.uc.browser.mediaplayer;

import com.MelvaLor.Public.Interface.MediaControllerEvent;

// Case labels for the numeric event and type values handled in PlaybackController.
final class EventMaps {
    /**
     * PRIMARY and SECONDARY map to labels 1 and 2, which onInfoWithLists handles the same way.
     */
    static final int[] mediaTypeCases = new int[MediaType.values().length];
    static final int[] controlActionCases;
    static final int[] controllerEventCases;

    static {
        try {
            mediaTypeCases[MediaType.PRIMARY - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mediaTypeCases[MediaType.SECONDARY - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        // Only SHOW_NAVIGATOR gets a label, so onAction passes every other action on to the base
        // class.
        controlActionCases = new int[ControlAction.values().length];
        try {
            controlActionCases[ControlAction.SHOW_NAVIGATOR - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        // The table is sized from the number of event values, so a code outside 1 to that count
        // makes the lookup throw ArrayIndexOutOfBoundsException.
        controllerEventCases = new int[MediaControllerEvent.values().length];
        try {
            controllerEventCases[MediaControllerEvent.BUFFERING_START - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.BUFFERING_END - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.SEEK_COMPLETE - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.PLAYING - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.PAUSED - 1] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.VIDEO_INFO - 1] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.COMPLETION - 1] = 8;
        } catch (NoSuchFieldError e) {
        }
        // COMPLETION is assigned before PREPARED, but the labels follow the switch: 7 leads to
        // onPlayerEvent and 8 leads to onCompletion.
        try {
            controllerEventCases[MediaControllerEvent.PREPARED - 1] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.ERROR - 1] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.CONTROLS_CHANGED - 1] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.EXTRA_ACTION - 1] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.INFO - 1] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            controllerEventCases[MediaControllerEvent.BUFFERING_UPDATE - 1] = 13;
        } catch (NoSuchFieldError e) {
        }
    }
}
