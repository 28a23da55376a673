/*
 * Runs later on the UI thread to move the grid's selection to one cell;
 * DramaListPanel.scrollGridTo posts it.
 */
package com.uc.browser.mediaplayer;

import android.widget.GridView;

final class GridSelectRunnable implements Runnable {
    final DramaListPanel panel;
    final GridView grid;
    final int position;

    GridSelectRunnable(DramaListPanel dramaListPanel, GridView gridView, int i) {
        this.panel = dramaListPanel;
        this.grid = gridView;
        this.position = i;
    }

    @Override
    public final void run() {
        // Focus is taken from touch before the selection is set and requested again after it.
        this.grid.requestFocusFromTouch();
        this.grid.setSelection(this.position);
        this.grid.requestFocus();
    }
}
