package com.MelvaLor.novel.controller;

import android.os.Message;

/**
 * What a shell handler reaches through its host: the other handlers (by target id), the windows
 * (by window id) and the download controller.
 */
public interface ShellHost {
    void sendMessage(int target, Message msg);

    /**
     * Shows the window (pushing it when it is not on top).
     */
    void showWindow(int windowId);

    /**
     * Makes the window load again the next time it is shown.
     */
    void prepareWindow(int windowId);

    NovelDownloader getDownloader();
}
