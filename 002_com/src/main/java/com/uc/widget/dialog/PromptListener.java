package com.uc.widget.dialog;

/** Told the text that the user entered in a prompt dialog and confirmed. */
public interface PromptListener {
    void onPromptInput(String text);
}
