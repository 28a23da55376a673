package com.uc.browser.mediaplayer;

/**
 * Case tables of MediaPlayerPresenter. Each maps a 1-based ControlAction, BusinessCode or
 * MediaType to the case that handles it in onAction, getItem or the video request callbacks;
 * unlisted values stay 0 and fall to the default branch.
 */
final class MediaPlayerSwitchMaps {
    static final int[] controlActions = new int[ControlAction.values().length];
    static final int[] itemKeys = new int[BusinessCode.values().length];
    static final int[] requestTypes = new int[MediaType.values().length];

    static {
        // onAction cases, named by what they do.
        int[][] actions = {
            {ControlAction.MENU_CLICK, 1},            // hide the popup panels
            {ControlAction.OVERLAY_TOUCH, 2},         // show the unlock button
            {ControlAction.SHOW_EPISODE_LIST, 3},     // the unlock button toggles the lock
            {ControlAction.FINISH, 4},                // leave the player
            {ControlAction.FULLSCREEN, 4},            // the page player's full-screen button
            {ControlAction.RESUME_PLAYBACK, 5},       // start
            {ControlAction.FIRST_PLAY, 6},            // playback began
            {ControlAction.PAUSE, 7},
            {ControlAction.PLAY_BUTTON_RELEASED, 8},  // toggle play and pause
            {ControlAction.CLEAR_PLAYBACK, 9},        // halt playback
            {ControlAction.SEEK_TO, 10},
            {ControlAction.TOGGLE_CONTROLLER, 11},
            {ControlAction.RETRY, 12},
            {ControlAction.VIDEO_INFO, 13},           // a new source to play
            {ControlAction.VIDEO_PARAMS, 13},
            {ControlAction.SWITCH_TO_WIFI, 15},       // share
            {ControlAction.PLAY_EPISODE, 16},         // {EpisodeList, Episode}
            {ControlAction.CONTINUE_ON_MOBILE, 17},   // download
            {ControlAction.DOWNLOAD, 17},
            {ControlAction.EPISODE_LIST, 21},
            {ControlAction.EPISODE_OPTION, 22},       // download one episode
            {ControlAction.OPTION_CLICK, 23},         // follow
            {ControlAction.CONTROL_CLICK, 24},        // next episode
            {ControlAction.NEXT, 38},                 // play with another app
            {ControlAction.PROGRESS_TOUCHED, 25},     // stop hiding while the progress is dragged
            {ControlAction.DRAMA_PANEL_SHOWN, 25},
            {ControlAction.PROGRESS_RELEASED, 26},
            {ControlAction.SEEK_STOPPED, 26},
            {ControlAction.CONTROL_TOUCHED, 26},
            {ControlAction.DRAMA_PANEL_HIDDEN, 26},
            {ControlAction.SEEK_END, 27},             // show the controls again
            {ControlAction.CANCEL_AUTO_HIDE, 30},
            {ControlAction.PANEL_SHOWN, 30},
            {ControlAction.SHOW_CENTER_HINT, 31},     // a gesture began
            {ControlAction.HIDE_CENTER_HINT, 32},
            {ControlAction.GESTURE_END, 32},
            {ControlAction.DISMISS, 35},              // release the player
            {ControlAction.CLEAR_ITEM, 35},
            {ControlAction.SELECT_QUALITY, 36},
            {ControlAction.MENU_DISMISSED, 37},       // schedule the auto-hide
            {ControlAction.ALL_PANELS_HIDDEN, 37},
        };
        for (int[] entry : actions) {
            controlActions[entry[0] - 1] = entry[1];
        }
        // getItem cases follow BusinessCode's numbering.
        for (int key : BusinessCode.values()) {
            itemKeys[key - 1] = key;
        }
        requestTypes[MediaType.PLAY_URL - 1] = 1;
        requestTypes[MediaType.SWITCH_QUALITY - 1] = 2;
    }

    private MediaPlayerSwitchMaps() {
    }
}
