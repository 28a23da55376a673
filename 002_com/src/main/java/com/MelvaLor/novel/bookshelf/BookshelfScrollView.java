/*
 * ScrollView that hosts the shelf grid of a BookshelfWindow and tracks scroll state from flings
 * and touches. Each measure first moves the window's disclaimer, placing it below the grid or at
 * the bottom depending on whether the grid fills the height left on screen. fling sets scrolling,
 * and onScrollChanged clears it once a scroll step shrinks to 6 px or less. dispatchTouchEvent
 * records the scroll offset at ACTION_DOWN and compares it on UP or CANCEL against a 5 px
 * threshold.
 */
package com.MelvaLor.novel.bookshelf;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.device.DeviceInfo;

public final class BookshelfScrollView extends ScrollView
{
    private boolean scrolling = false;
    BookshelfDataSource scrollListener = null;
    private int touchStartY = 0;
    private BookshelfWindow container;

    public BookshelfScrollView(Context context, BookshelfWindow parent)
    {
        super(context);
        container = parent;

        // No scrollbar or fading edge, and fillViewport stretches the content to at least the
        // visible height.
        setVerticalScrollBarEnabled(false);
        setFillViewport(true);
        setVerticalFadingEdgeEnabled(false);
    }

    @Override
    public final void fling(int velocityY)
    {
        super.fling(velocityY);

        scrolling = true;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The disclaimer rules are only touched when the window, its grid and the disclaimer
        // params all exist.
        if (this.container != null) {
            BookshelfWindow text = this.container;
            if ((text.shelfGrid != null) && (text.disclaimerParams != null))
            {
                ResourceManager.getInstance().getTheme();
                // Height left for the grid: a 1280 px screen less a 96 px toolbar_height, a 96 px
                // title bar (id 4097) and a 40 px disclaimer leaves 1048 px.
                int containerHeight = (int)(DeviceInfo.screenHeight - ResourceStrings.getDimension(R.dimen.toolbar_height)) - text.findViewById(4097).getHeight() - (int)ResourceStrings.getDimension(R.dimen.novel_bookshelf_disclaimer_height);
                int gridHeight = text.shelfGrid.getMeasuredHeight();
                // A zero height means the grid has not been measured yet, so the existing rules
                // stay as they are.
                if (gridHeight > 0) {
                    // Place the disclaimer below the grid when the grid fills the visible area, else pin it to the bottom
                    if (gridHeight >= containerHeight) {
                        // Passing 0 as the subject removes the ALIGN_PARENT_BOTTOM rule, so only
                        // BELOW the view with id 4101 applies.
                        text.disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        text.disclaimerParams.addRule(RelativeLayout.BELOW, 4101);
                    }
                    else {
                        text.disclaimerParams.addRule(RelativeLayout.BELOW, -1);
                        text.disclaimerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event)
    {
        // super runs first, so the scroll offset read on UP already includes this event's
        // movement.
        boolean result = super.dispatchTouchEvent(event);

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touchStartY = getScrollY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Example: down at scrollY 100 and up at 108 is an 8 px drag, over 5, counted only
                // when no fling is in progress.
                if ((!scrolling) && (Math.abs(getScrollY() - touchStartY) > 5) &&
                        (scrollListener != null)) {
                    BookshelfDataSource dataSource = scrollListener;
                }
                break;
        }

        return result;
    }

    @Override
    protected final void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // Once a fling slows to steps of 6 px or less, such as 120 to 125, the fling state is
        // reset.
        if ((scrolling) && (Math.abs(t - oldt) <= 6))
        {
            if (scrollListener != null) {
                BookshelfDataSource dataSource = scrollListener;
            }
            scrolling = false;
        }
    }
}
