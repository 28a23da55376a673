package com.uc.customview;

/** Told that a list's item was selected: the item, its position and the list. */
public interface ItemSelectListener {
    void onItemSelected(BaseView item, int position, BaseView list);
}
