package com.uc.customview.widget;

/** A list row, as the widget set names it; see com.uc.customview.list.ListItemView. */
public class ListItemView extends com.uc.customview.list.ListItemView {
    public ListItemView() {
    }
}
