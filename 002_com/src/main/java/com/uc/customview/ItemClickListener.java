package com.uc.customview;

/**
 * Told that a list's item was clicked: the item, its position and the list. Lists call both
 * forms; a listener implements the one it needs.
 */
public interface ItemClickListener extends OnItemClickListener, ItemListener {
    @Override
    default void onItemClick(BaseView item, int position, BaseView list) {
    }

    default void onViewClick(BaseView item, int position, BaseView list) {
    }
}
