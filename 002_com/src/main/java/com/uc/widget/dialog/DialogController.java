package com.uc.widget.dialog;

/** A shown dialog, as a listener that may close it sees it. */
public interface DialogController {
    void dismiss();
}
