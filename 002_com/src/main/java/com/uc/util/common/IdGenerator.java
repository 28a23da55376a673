package com.uc.util.common;

import com.uc.util.ui.ViewUtils;

/** Ids for dialogs and views made in code: the same sequence as ViewUtils.nextId. */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static int next() {
        return ViewUtils.nextId();
    }
}
