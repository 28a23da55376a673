/*
 * Replays an idle scroll state on the reader's listener; turnPage posts it below API 11 after page
 * scrolls.
 */
package com.MelvaLor.novel.catalog3;

final class ScrollStateRunnable implements Runnable {
    final NovelReaderView2 owner;

    ScrollStateRunnable(NovelReaderView2 nrv2) {
        owner = nrv2;
    }

    @Override
    public final void run() {
        if (owner.scrollListener != null) {
            owner.scrollListener.onScrollStateChanged(owner.listView, 0);
        }
    }
}
