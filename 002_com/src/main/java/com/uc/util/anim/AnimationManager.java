package com.uc.util.anim;

/** The animations of the web window (the download fly-out); one shared instance. */
public final class AnimationManager {

    private static AnimationManager sInstance;

    private AnimationManager() {
    }

    public static synchronized AnimationManager getInstance() {
        if (sInstance == null) {
            sInstance = new AnimationManager();
        }
        return sInstance;
    }
}
