package com.uc.browser.account;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Account center item backed by a caller-built view. It may supply its own
 * background instead of the one chosen from its place in a group.
 */
public abstract class DrawableDataItem extends AccountBaseView {


    protected Drawable background;

    boolean useCustomBackground;

    /**
     * @param ctx the context
     */
    public DrawableDataItem(Context ctx) {
        // No data item is passed; ItemMapBuilder gives views whose data is null a running counter
        // key instead of an id.
        super(ctx, null);
        useCustomBackground = false;
        background = null;
    }
    @Override
    protected abstract void init();

    @Override
    protected abstract void updateView();

    /**
     * Used by AccountScrollView.applyTheme only when useCustomBackground is set, and then instead
     * of the mode background; a null background leaves the row with none.
     */
    protected final Drawable getCustomBackground() {
        return background;
    }
}
