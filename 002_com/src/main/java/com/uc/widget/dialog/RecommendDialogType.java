package com.uc.widget.dialog;

/** Kinds of add-on recommendation dialog. */
public final class RecommendDialogType {
    public static final int NORMAL = 0;

    private RecommendDialogType() {
    }
}
