package com.uc.widget;

/** Told that a menu was cancelled without a choice. */
public interface MenuCancelListener {
    void onCancel();
}
