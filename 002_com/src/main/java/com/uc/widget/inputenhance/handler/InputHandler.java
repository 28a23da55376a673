package com.uc.widget.inputenhance.handler;

import android.view.View;

import com.uc.widget.inputenhance.InputEnhanceDialog;

/** Sets up the input helper bar for the kind of field that has focus. */
public abstract class InputHandler {
    protected final InputEnhanceDialog dialog;

    protected InputHandler(InputEnhanceDialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the buttons this kind of field uses and hides the others. */
    public abstract void activate();

    protected final void showPrefixButtons(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        dialog.prefix1Button.setVisibility(visibility);
        dialog.prefix2Button.setVisibility(visibility);
        dialog.prefix3Button.setVisibility(visibility);
        dialog.prefix4Button.setVisibility(visibility);
        dialog.prefix5Button.setVisibility(visibility);
    }

    protected final void showFieldButtons(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        dialog.previousCursorButton.setVisibility(visibility);
        dialog.nextCursorButton.setVisibility(visibility);
    }

    protected final void showCursorButtons(boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        dialog.cursorLeftButton.setVisibility(visibility);
        dialog.cursorRightButton.setVisibility(visibility);
    }
}
