package com.uc.widget.inputenhance.handler;

import com.uc.widget.inputenhance.InputEnhanceDialog;

/** A field tagged 2, which takes no helper: every button hidden. */
public class TagTwoInputHandler extends InputHandler {
    public TagTwoInputHandler(InputEnhanceDialog dialog) {
        super(dialog);
    }

    @Override
    public void activate() {
        showPrefixButtons(false);
        showFieldButtons(false);
        showCursorButtons(false);
    }
}
