package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's text input listener (the libWebCore_UC renderer is not
 * rebuilt here): told when a page's text field wants an input method and when it is done with it,
 * so that the browser can show its own input bar.
 */
public interface TextCallback {
    void onShowTextInput(String text);

    void onHideTextInput();
}
