package com.MelvaLor.novel.bookshelf;

/**
 * Posted by BookshelfWindow.removeBooks when there is no grid: asks the controller to load the
 * shelf again (event 100).
 */
final class ReloadTask implements Runnable {
    final BookshelfWindow shelf;

    ReloadTask(BookshelfWindow window) {
        shelf = window;
    }

    @Override
    public final void run() {
        BookshelfWindow.postBookEvent(shelf, shelf);
    }
}
