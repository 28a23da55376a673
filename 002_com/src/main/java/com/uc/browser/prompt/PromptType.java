package com.uc.browser.prompt;

import com.uc.browser.dialog.DialogType;

/** The kind of a page's script dialog, as the mode dialog takes it. */
public final class PromptType {
    public static final int ALERT = DialogType.OK;
    public static final int CONFIRM = DialogType.CONFIRM;

    private PromptType() {
    }
}
