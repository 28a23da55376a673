/*
 * Runnable that GridAnimationListener posts when the grid's pending animation queue empties. It
 * clears every child's animation and the grid's disappearing children, then passes
 * grid.pendingBook to the grid's ItemCallback if one is set.
 */
package com.MelvaLor.novel.bookshelf;

import android.view.View;

final class ClearAnimationTask implements Runnable {
    final GridAnimationListener listener;

    ClearAnimationTask(GridAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        for (int i = 0; i < listener.grid.getChildCount(); ++i) {
            View child = listener.grid.getChildAt(i);
            child.clearAnimation();
        }
        listener.grid.clearDisappearingChildren();
        if (listener.grid.listener != null) {
            listener.grid.listener.onItem(listener.grid.pendingBook);
        }
    }
}
