package com.uc.widget.dialog;

/** Told that the chosen entry of a dialog's list changed. */
public interface ListUpdateListener {
    default void onItemChanged(int index) {
    }

    /** The list moved to another page, by the button of that id. */
    default void onPageChange(int buttonId) {
    }
}
