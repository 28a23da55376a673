/*
 * Runnable that, when run, calls markDataChanged on the BookmarkWindow given at construction.
 */
package com.uc.browser.bookmark;

final class ReloadRunnable implements Runnable {
    final BookmarkWindow owner;

    ReloadRunnable(BookmarkWindow window) {
        owner = window;
    }
    @Override
    public void run() {
        owner.markDataChanged();
    }
}
