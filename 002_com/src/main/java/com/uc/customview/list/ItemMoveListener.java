package com.uc.customview.list;

/** Told that the user dragged a list's item from one position to another. */
public interface ItemMoveListener {
    void onItemMoved(int from, int to);
}
