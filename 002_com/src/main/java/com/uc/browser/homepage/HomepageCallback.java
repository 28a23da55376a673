/*
 * Hooks a HomepageScrollable reports to, through setCallback: open, close, cancel, offset and
 * settled state.
 */
package com.uc.browser.homepage;

public interface HomepageCallback {
    void onOpen();


    void onClose();


    void onCancel();


    void onOffset(int offset);


    void onSettled(boolean expanded);
}
