/*
 * Runnable that starts a prepared TranslateAnimation on one view when it runs, so the start can be
 * posted to a handler; it also keeps the grid, which run does not read.
 */
package com.MelvaLor.novel.bookshelf;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class StartAnimationTask implements Runnable
{
    final BookshelfGridView grid;
    final View view;
    final TranslateAnimation animation;

    StartAnimationTask(BookshelfGridView gridView, View v, TranslateAnimation translateAnimation)
    {
        grid = gridView;
        view = v;
        animation = translateAnimation;
    }

    @Override
    public final void run()
    {
        view.startAnimation(animation);
    }
}
