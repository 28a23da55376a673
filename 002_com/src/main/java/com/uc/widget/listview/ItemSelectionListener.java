package com.uc.widget.listview;

/** Told that an item was selected or deselected, and whether the user did it. */
public interface ItemSelectionListener {
    void onSelectionChanged(int position, boolean selected, boolean byUser);
}
