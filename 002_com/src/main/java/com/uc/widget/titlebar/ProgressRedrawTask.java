/*
 * Runnable that redraws the given progress bar when run, so a redraw can be posted or scheduled.
 */
package com.uc.widget.titlebar;

final class ProgressRedrawTask implements Runnable {
    final ProgressBar progressBar;

    ProgressRedrawTask(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.progressBar.invalidate();
    }
}
