package com.uc.customview;

/** Told that a list's item was long pressed; true if it was handled. */
public interface ItemLongClickListener extends ItemListener {
    default boolean onViewLongClick(BaseView item, int position, BaseView list) {
        return false;
    }
}
