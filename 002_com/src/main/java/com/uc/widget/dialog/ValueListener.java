package com.uc.widget.dialog;

/** Told of the value a screen change carries. */
public interface ValueListener {
    void onValueChanged(int value);
}
