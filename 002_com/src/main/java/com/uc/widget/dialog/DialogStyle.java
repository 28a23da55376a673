package com.uc.widget.dialog;

/** Looks of an add-on recommendation dialog. */
public final class DialogStyle {
    public static final int DEFAULT = 0;

    private DialogStyle() {
    }
}
