package com.uc.widget.dialog;

import android.view.View;

/** A panel that a dialog shows as its content and restyles after a theme change. */
public interface DialogContentView {
    View getView();

    void onThemeChanged();
}
