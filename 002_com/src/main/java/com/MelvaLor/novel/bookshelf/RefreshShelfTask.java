/*
 * Runnable that posts a book event with the window as both arguments, bracketed by two PerfTimer
 * marks that time the call.
 */
package com.MelvaLor.novel.bookshelf;

import com.uc.util.perf.PerfTimer;

final class RefreshShelfTask implements Runnable
{
    final BookshelfWindow shelf;

    RefreshShelfTask(BookshelfWindow window)
    {
        shelf = window;
    }

    @Override
    public final void run()
    {
        PerfTimer.mark();
        BookshelfWindow.postBookEvent(shelf, shelf);
        PerfTimer.mark();
    }
}
