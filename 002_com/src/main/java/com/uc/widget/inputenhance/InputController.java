package com.uc.widget.inputenhance;

import android.view.View;

/** Carries out the input helper bar's buttons on the focused field. */
public interface InputController {
    void insertText(String text);

    void focusPrevious();

    void focusNext();

    void moveCursorLeft();

    void moveCursorRight();

    void openClipboard();

    void editLongText(View view);
}
