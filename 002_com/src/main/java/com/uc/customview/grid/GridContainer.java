package com.uc.customview.grid;

import com.uc.customview.BaseView;
import com.uc.customview.list.BaseListView;

/**
 * Cells laid out in rows of as many as fit at the cell width (with none set, one a row across the
 * width), itemHeight high (or the cell's own height), left to right.
 */
public class GridContainer extends BaseListView {
    public int cellWidth;

    public GridContainer() {
    }

    @Override
    protected void onLayoutItems() {
        int width = mWidth - paddingLeft - paddingRight;
        int cell = cellWidth > 0 ? cellWidth : width;
        int columns = Math.max(1, width / Math.max(1, cell));
        int x = 0;
        int y = paddingTop - scrollY;
        int column = 0;
        int rowHeight = 0;
        if (headerView != null) {
            headerView.setPosition(paddingLeft, y);
            y += headerView.getHeight();
        }
        for (BaseView item : items) {
            item.setSize(width / columns, itemHeight > 0 ? itemHeight : item.getHeight());
            item.setPosition(paddingLeft + x, y);
            item.onLayout();
            rowHeight = Math.max(rowHeight, item.getHeight());
            column++;
            x += width / columns;
            if (column == columns) {
                column = 0;
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
        }
        if (footerView != null) {
            if (column != 0) {
                y += rowHeight + spacing;
            }
            footerView.setPosition(paddingLeft, y);
        }
    }

    @Override
    public int getRowCount() {
        int width = mWidth - paddingLeft - paddingRight;
        int cell = cellWidth > 0 ? cellWidth : Math.max(1, width);
        int columns = Math.max(1, width / Math.max(1, cell));
        return (items.size() + columns - 1) / columns;
    }
}
