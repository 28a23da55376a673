package com.uc.util.ui;

/** Ids for views made in code: the same sequence as ViewUtils.nextId. */
public final class ViewIds {

    private ViewIds() {
    }

    public static int generate() {
        return ViewUtils.nextId();
    }
}
