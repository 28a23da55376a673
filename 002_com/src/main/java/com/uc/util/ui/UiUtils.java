package com.uc.util.ui;

/** The screen and id helpers of ViewUtils under the names the web window controller uses. */
public final class UiUtils {

    /** The toolbar sits inside the title bar (large screens). */
    public static boolean toolbarInTitleBar = false;

    private UiUtils() {
    }

    public static boolean isHighResolution() {
        return ViewUtils.isHighResolution();
    }

    public static int generateId() {
        return ViewUtils.nextId();
    }
}
