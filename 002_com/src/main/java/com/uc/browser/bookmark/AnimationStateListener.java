/*
 * Receives the animation state from SlideAnimatorListener when a state-2 slide ends.
 */
package com.uc.browser.bookmark;

public interface AnimationStateListener {
	public abstract void onStateChanged(int mAnimationState);
}
