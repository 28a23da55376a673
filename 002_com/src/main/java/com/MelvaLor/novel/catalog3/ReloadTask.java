/*
 * Deferred form of the status-change update that sets the window's loading state to 13 when it is
 * posted during a refresh.
 */
package com.MelvaLor.novel.catalog3;

final class ReloadTask implements Runnable {
    final ReaderWebClient client;

    ReloadTask(ReaderWebClient readerWebClient) {
        this.client = readerWebClient;
    }

    @Override
    public final void run() {
        this.client.window.setLoadingState(13);
    }
}
