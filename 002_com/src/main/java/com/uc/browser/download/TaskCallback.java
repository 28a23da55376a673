/*
 * Callback pair a caller supplies to hear of a cancel or a chosen value.
 */
package com.uc.browser.download;

public interface TaskCallback {
    void onCancel();

    void onSelect(String value);
}
