package com.uc.widget.dialog;

/** Told that the chosen entry of a dialog's list changed. */
public interface ListUpdateListener {
    default void onItemChanged(int index) {
    }
}
