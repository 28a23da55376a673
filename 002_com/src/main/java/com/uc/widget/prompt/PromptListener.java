package com.uc.widget.prompt;

/**
 * Told what happens to a prompt banner: a button click (with the banner's id and the button's id),
 * a check box change, and its close. Callers name these callbacks in several ways; each has a
 * default that does nothing, so a listener implements the ones it needs.
 */
public interface PromptListener {
    default void onButtonClick(PromptContainer container, int id, int buttonId) {
    }

    default void onButtonClicked(PromptContainer container, int id, int buttonId) {
    }

    default void onCheckChanged(int id, boolean checked) {
    }

    default void onCheckedChanged(int id, boolean checked) {
    }

    default void onSwitch(int id, boolean checked) {
    }

    default void onDismiss(int id, boolean byUser) {
    }

    default void onClosed(int id, boolean byUser) {
    }
}
