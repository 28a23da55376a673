package com.uc.util.anim;

import com.uc.util.debug.DebugTrace;

/** The animations of the web window (the download fly-out); one shared instance. */
public final class AnimationHelper {

    private static AnimationHelper sInstance;

    private AnimationHelper() {
    }

    public static synchronized AnimationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AnimationHelper();
        }
        return sInstance;
    }

    /** Marks the start of an animation; logged while DebugTrace is on. */
    public static void prepare() {
        getInstance();
        DebugTrace.hook("AnimationHelper.prepare");
    }
}
