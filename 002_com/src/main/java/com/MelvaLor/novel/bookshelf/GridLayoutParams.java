/*
 * Layout params for grid cells: width and height start at -1 (MATCH_PARENT), and left and top are
 * filled by BookshelfGridView.onLayout with the cell's position.
 */
package com.MelvaLor.novel.bookshelf;

import android.view.ViewGroup;

public final class GridLayoutParams extends ViewGroup.MarginLayoutParams {
    public int left = 0;
    public int top = 0;
    final BookshelfGridView grid;

    public GridLayoutParams(BookshelfGridView gridView)
    {
        super(-1, -1);
        grid = gridView;
    }
}
