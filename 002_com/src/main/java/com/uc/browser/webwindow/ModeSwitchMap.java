package com.uc.browser.webwindow;

import com.uc.browser.dialog.DialogType;

/**
 * Maps a dialog type to the case used by the mode dialog listeners:
 * 1 for a confirm dialog, 2 for an OK dialog.
 */
final class ModeSwitchMap {
    /**
     * There is one slot per DialogType value; a slot without an entry stays 0, and the listeners
     * then open no dialog.
     */
    static final int[] caseIndex = new int[DialogType.values().length];

    static {
        // Each assignment is guarded on its own, so a missing field leaves only its own slot at 0.
        try {
            caseIndex[DialogType.CONFIRM - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            caseIndex[DialogType.OK - 1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
