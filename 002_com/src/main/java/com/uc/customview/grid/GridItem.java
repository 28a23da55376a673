package com.uc.customview.grid;

import com.uc.customview.list.ListItemView;

/** A cell of a grid: a row laid out as a tile. */
public class GridItem extends ListItemView {
    public GridItem() {
    }
}
