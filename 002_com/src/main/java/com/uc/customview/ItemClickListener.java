package com.uc.customview;

/** Told that a list's item was clicked: the item, its position and the list. */
public interface ItemClickListener extends OnItemClickListener {
    @Override
    default void onItemClick(BaseView item, int position, BaseView list) {
    }
}
