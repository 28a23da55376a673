package com.uc.widget.inputenhance.handler;

import com.uc.widget.inputenhance.InputEnhanceDialog;

/** An address field (tagged 1): the address prefixes and the cursor. */
public class TagOneInputHandler extends InputHandler {
    public TagOneInputHandler(InputEnhanceDialog dialog) {
        super(dialog);
    }

    @Override
    public void activate() {
        showPrefixButtons(true);
        showFieldButtons(false);
        showCursorButtons(true);
    }
}
