package com.uc.util.common;

import android.content.SharedPreferences;

import com.uc.util.ui.ViewUtils;

/** Ids for controls made in code, and a preferences commit. */
public final class CommonUtils {

    private CommonUtils() {
    }

    public static int generateId() {
        return ViewUtils.nextId();
    }

    public static void commitEditor(SharedPreferences.Editor editor) {
        ViewUtils.applyPreferences(editor);
    }
}
