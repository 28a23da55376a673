/*
 * Runnable posted 300 ms after a cancel in AddBookmarkConfirmHandler; it sends message 1382 with
 * 0L through BookmarkWindow.mDispatcher.
 */
package com.uc.browser.bookmark;

final class StatisticsRunnable implements Runnable {
    final AddBookmarkConfirmHandler parentHandler;

    StatisticsRunnable(AddBookmarkConfirmHandler handler) {
        parentHandler = handler;
    }

    @Override
    public void run() {
        BookmarkWindow.mDispatcher.sendMessage(1382, 0L);
    }
}
