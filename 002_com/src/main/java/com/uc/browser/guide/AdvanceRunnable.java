package com.uc.browser.guide;

/*
 * Advances the phase of the animation; used after a delay.
 */
final class AdvanceRunnable implements Runnable {
    final AnimatedPanel owner;

    AdvanceRunnable(AnimatedPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        // Ignored in phase 3, so a late timer cannot finish the end phase.
        if (3 != owner.phase) {
            owner.advancePhase();
        }
    }
}
