package com.uc.browser.popup;

/**
 * A popup that can be closed from outside, such as a dialog kept in PopupRegistry.
 */
public interface Dismissible {

    void dismissPopup();
}
