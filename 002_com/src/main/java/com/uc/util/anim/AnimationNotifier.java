package com.uc.util.anim;

import com.uc.util.debug.DebugTrace;

/** Marks the end of a list animation. Logged while DebugTrace is on. */
public final class AnimationNotifier {

    private AnimationNotifier() {
    }

    public static void onAnimationEnd() {
        DebugTrace.hook("AnimationNotifier.onAnimationEnd");
    }
}
