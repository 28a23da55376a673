/*
 * Receives download progress and copies it into the shared DownloadProgressTracker, calling its
 * refresh only when the percentage moves by at least one point, so the row is not redrawn for
 * every small chunk.
 */
package com.uc.browser.download;

final class DownloadProgressReceiver implements DownloadProgressListener {
    final DownloadProgressTracker tracker;

    DownloadProgressReceiver(DownloadProgressTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * 下载百分比变化达到1%时才刷新
     */
    @Override
    public final void onProgress(long total, long downloaded) {
        // Both percentages use the previously stored total: with total 1000 and 500 received, 505
        // gives 50 against 50 and is skipped, while 510 gives 51 and passes. A stored or new total
        // of zero always updates.
        if (tracker.total != 0 && total != 0 && Math.abs(tracker.received * 100 / tracker.total - //上一次记录的下载百分比
                downloaded * 100 / tracker.total) < 1)//此次记录的下载百分比 
            return;
        
        tracker.received = downloaded;
        tracker.total = total;
        
        new StringBuilder("refresh data ").append(tracker.received).append(" / ").append(tracker.total);
        tracker.refresh();
    }
}
