package com.uc.widget.dialog;

/** A shown dialog, as a handler that may close it sees it. */
public interface DialogWrapper {
    void dismiss();
}
