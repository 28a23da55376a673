package com.uc.browser.download;

import android.view.ViewGroup;

/** Where a child of AddonGridLayout sits: its cell, and the place the layout works out for it. */
final class GridLayoutParams extends ViewGroup.MarginLayoutParams {
    int column;
    int row;
    int x;
    int y;

    GridLayoutParams(int column, int row) {
        super(WRAP_CONTENT, WRAP_CONTENT);
        this.column = column;
        this.row = row;
    }
}
