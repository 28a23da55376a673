package com.uc.browser.download;

/** How a task is created: 1 asks as the TaskCreationNotice setting says, 2 always asks, 3 never. */
public final class CreationMode {
    public static final int DEFAULT = 1;
    public static final int EXTERNAL = 2;
    public static final int DIRECT = 3;

    private CreationMode() {
    }
}
