package com.uc.widget.listview.manipulable.listener;

/** Told the ids of the rows the user removed from a list, to drop them from its data. */
public interface OnListItemRemovedListener {
    void removeItemsByIds(int[] ids);
}
