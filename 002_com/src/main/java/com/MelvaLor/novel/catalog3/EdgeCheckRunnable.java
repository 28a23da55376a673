/*
 * Runs checkEdgeState(false) later, refreshing the edge flags without a toast; onDataLoaded posts
 * it after data changes.
 */
package com.MelvaLor.novel.catalog3;

final class EdgeCheckRunnable implements Runnable {
    final NovelReaderView2 owner;

    EdgeCheckRunnable(NovelReaderView2 view)  {
        this.owner = view;
    }

    @Override
    public final void run() {
        owner.checkEdgeState(false);
    }
}
