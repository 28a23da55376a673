/*
 * Runnable that posts a book event with the window passed as both arguments, without timing it.
 */
package com.MelvaLor.novel.bookshelf;

final class ResetShelfTask implements Runnable
{
    final BookshelfWindow shelf;

    ResetShelfTask(BookshelfWindow window)
    {
        shelf = window;
    }

    @Override
    public final void run()
    {
        BookshelfWindow.postBookEvent(shelf, shelf);
    }
}
