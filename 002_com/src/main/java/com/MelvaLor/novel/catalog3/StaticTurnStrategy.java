package com.MelvaLor.novel.catalog3;

import android.view.View;

/**
 * No motion. Updates only make the view visible, and reset hides it (INVISIBLE). setPosition
 * lays the view out at left, keeping its width and vertical bounds.
 */
public final class StaticTurnStrategy extends PageTurnStrategy {
    public StaticTurnStrategy(PageView pageView) {
        frontView = pageView;
    }

    @Override
    public final void updatePosition(int curLeft) {
        if (this.frontView.getVisibility() != View.VISIBLE) {
            this.frontView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void reset() {
        this.frontView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void setPosition(int left) {
        this.frontView.layout(left, this.frontView.getTop(), this.frontView.getWidth() + left, this.frontView.getBottom());
    }
}
