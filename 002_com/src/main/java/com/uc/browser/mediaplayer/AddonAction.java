package com.uc.browser.mediaplayer;

/**
 * Work that needs an add-on, run once the add-on is enabled.
 */
interface AddonAction {
    void run();
}
