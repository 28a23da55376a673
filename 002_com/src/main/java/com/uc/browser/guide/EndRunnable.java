package com.uc.browser.guide;

/*
 * Advances the phase unless the animation is at rest.
 */
final class EndRunnable implements Runnable {
    final AnimatedPanel owner;

    EndRunnable(AnimatedPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // At phase 0 the panel is at rest; there is nothing to advance.
        if (0 != owner.phase) {
            owner.advancePhase();
        }
    }
}
