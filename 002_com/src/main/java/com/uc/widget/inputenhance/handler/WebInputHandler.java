package com.uc.widget.inputenhance.handler;

import com.uc.widget.inputenhance.InputEnhanceDialog;

/** A page's input field: moving between the page's fields and the cursor, no address prefixes. */
public class WebInputHandler extends InputHandler {
    public WebInputHandler(InputEnhanceDialog dialog) {
        super(dialog);
    }

    @Override
    public void activate() {
        showPrefixButtons(false);
        showFieldButtons(true);
        showCursorButtons(true);
    }
}
