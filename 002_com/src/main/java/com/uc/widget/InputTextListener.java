package com.uc.widget;

/** Told the text of an input field when the user submits it with the enter key. */
public interface InputTextListener {
    void onSearchText(String text);
}
