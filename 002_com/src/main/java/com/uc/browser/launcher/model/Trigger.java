package com.uc.browser.launcher.model;

/**
 * Runs some time after a change to the launcher model.
 */
interface Trigger {
    void onTrigger();
}
