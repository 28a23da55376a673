package com.uc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in a grid of columns by rows, filling rows from the left. Each cell is
 * the width divided by the columns (or itemWidth when set) and itemHeight high; the view is
 * measureLayoutHeight tall, by default rows times itemHeight.
 */
public class GridLayoutView extends ViewGroup {
    public int columns = 4;
    public int rows = 1;
    public int wideColumns;
    public int wideRows;
    public int itemWidth;
    public int itemHeight;
    protected int layoutValue;

    public GridLayoutView(Context context) {
        this(context, null);
    }

    public GridLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected int measureLayoutHeight() {
        return rows * itemHeight;
    }

    private int cellWidth(int width) {
        return itemWidth > 0 ? itemWidth : width / Math.max(1, columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellWidth(width);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, itemHeight > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, resolveSize(measureLayoutHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellWidth(r - l);
        int columnCount = Math.max(1, columns);
        int gap = columnCount > 1 ? Math.max(0, (r - l - cell * columnCount) / (columnCount - 1)) : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int column = i % columnCount;
            int row = i / columnCount;
            int left = column * (cell + gap);
            int top = row * itemHeight;
            child.layout(left, top, left + cell, top + (itemHeight > 0 ? itemHeight : child.getMeasuredHeight()));
        }
    }
}
