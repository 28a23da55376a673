package com.uc.browser.dialog;

/** The dialogs that the mode dialog opens next, numbered from 1 (ModeSwitchMap indexes type - 1). */
public final class DialogType {
    public static final int CONFIRM = 1;
    public static final int OK = 2;

    private DialogType() {
    }

    public static int[] values() {
        return new int[] {CONFIRM, OK};
    }
}
