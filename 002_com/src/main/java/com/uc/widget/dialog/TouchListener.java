package com.uc.widget.dialog;

/** Told of a touch on a dialog's view by the view's id. */
public interface TouchListener {
    void onTouch(int viewId);
}
