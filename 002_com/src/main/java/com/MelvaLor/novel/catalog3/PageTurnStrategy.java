/*
 * Base for ways of moving a page during a horizontal turn: subclasses place views in
 * updatePosition and restore them in reset. moveBy is relative to frontView's current left edge,
 * and setPosition is absolute unless overridden.
 */
package com.MelvaLor.novel.catalog3;

import android.view.View;

public abstract class PageTurnStrategy {
    protected View shadowView;
    protected PageView backView;
    protected PageView frontView;

    public abstract void reset();

    public abstract void updatePosition(int left);

    public final void moveBy(int offsetLeft) {
        updatePosition(frontView.getLeft() + offsetLeft);
    }

    public void setPosition(int left) {
        updatePosition(left);
    }

    public PageTurnStrategy() {
    }
}
