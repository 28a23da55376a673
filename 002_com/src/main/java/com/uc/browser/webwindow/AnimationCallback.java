/*
 * Callbacks for the float download button; onHide runs after an uncancelled hide run.
 */
package com.uc.browser.webwindow;

public interface AnimationCallback {
    void onStart();

    void onHide();
}
