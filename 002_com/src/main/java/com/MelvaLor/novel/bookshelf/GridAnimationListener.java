/*
 * Animation listener shared by the grid's cell animations that counts completions against
 * grid.pendingAnimations. Each end removes one queued entry. When the queue is empty it creates
 * the grid's handler if needed and posts ClearAnimationTask, so cleanup runs after the last
 * animation's callback returns rather than inside it.
 */
package com.MelvaLor.novel.bookshelf;

import android.view.animation.Animation;

import com.uc.framework.NamedHandler;

final class GridAnimationListener implements Animation.AnimationListener
{
    final BookshelfGridView grid;

    GridAnimationListener(BookshelfGridView gridView)
    {
        grid = gridView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (grid.listener != null)
        {
            ItemCallback callback = grid.listener;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Guarded because removeFirst on an empty LinkedList throws NoSuchElementException.
        if (!grid.pendingAnimations.isEmpty())
        {
            grid.pendingAnimations.removeFirst();
        }
        if (grid.pendingAnimations.isEmpty())
        {
            // The handler is created once and kept on the grid for later rounds.
            if (grid.handler == null)
            {
                grid.handler = new NamedHandler(getClass().getName() + "218");
            }
            grid.handler.post(new ClearAnimationTask(this));
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }
}
