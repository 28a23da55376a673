package com.uc.browser.msgpush;

/**
 * What happened to a push message, as its ordinal travels in the "ACTION" extra.
 */
public enum MessageAction {
    Receive, Click, Delete
}
