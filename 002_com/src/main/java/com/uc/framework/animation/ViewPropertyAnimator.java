package com.uc.framework.animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Animates properties of one view, through the view's own property animator.
 */
public final class ViewPropertyAnimator {
	private final android.view.ViewPropertyAnimator animator;

	private ViewPropertyAnimator(View view) {
		animator = view.animate();
	}

	public static ViewPropertyAnimator animate(View view) {
		return new ViewPropertyAnimator(view);
	}

	public ViewPropertyAnimator translationY(float y) {
		animator.translationY(y);
		return this;
	}

	public ViewPropertyAnimator setDuration(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public ViewPropertyAnimator setInterpolator(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
		return this;
	}

	public ViewPropertyAnimator setListener(Animator.AnimatorListener listener) {
		animator.setListener(listener);
		return this;
	}

	public void start() {
		animator.start();
	}

	public void cancel() {
		animator.cancel();
	}
}
