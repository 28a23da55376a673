package com.uc.browser.upgrade;

/**
 * The upgrade window's states (what switchState shows), the names the download events use for
 * them, and the values an UpdateInfo's state takes.
 */
final class UpgradeStatus {
    // What UpgradeWindow.switchState shows.
    static final int CANCEL = 1;
    static final int VIEW_DETAIL = 2;
    static final int INSTALL = 3;
    static final int MESSAGE_BUTTON = 4;
    static final int OPEN_LINK = 5;
    static final int WAITING = 6;
    static final int LOADING = 7;
    static final int SAVE_BUTTON = 8;

    // The same states as the download of the package reaches them.
    static final int STATE_DOWNLOADING = LOADING;
    static final int STATE_PAUSED = WAITING;
    static final int STATE_DOWNLOADED = INSTALL;
    static final int STATE_INSTALL = INSTALL;
    /** A failed step offers to fetch the package again. */
    static final int STATE_FAILED = MESSAGE_BUTTON;
    static final int UPGRADESTATUS_FAILED = MESSAGE_BUTTON;
    static final int UPGRADESTATUS_RUNNING = LOADING;

    // Values of UpdateInfo.state, which the window also shows as they are: a new update offers
    // the download, one fetched in the background offers the install, an automatic one opens
    // its link.
    static final int STATE_NEW = SAVE_BUTTON;
    static final int STATE_BACKGROUND = INSTALL;
    static final int UPGRADESTATUS_UPDATE_AUTO = OPEN_LINK;

    private UpgradeStatus() {
    }
}
