package com.uc.widget.inputenhance.handler;

import com.uc.widget.inputenhance.InputEnhanceDialog;

/** Any other edit field: the cursor buttons only. */
public class DefaultInputHandler extends InputHandler {
    public DefaultInputHandler(InputEnhanceDialog dialog) {
        super(dialog);
    }

    @Override
    public void activate() {
        showPrefixButtons(false);
        showFieldButtons(false);
        showCursorButtons(true);
    }
}
