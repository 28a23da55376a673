package com.uc.customview.list;

/** A list of rows of one height. */
public class ItemListView extends BaseListView {
    public ItemListView() {
    }
}
