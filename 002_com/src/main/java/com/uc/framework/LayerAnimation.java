package com.uc.framework;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * An animation drawn on the panel layer, over the windows. Adding it to the layer starts it; each
 * frame the part of the layer it covers (getDirtyRect) is drawn again, and when it ends it leaves
 * the layer.
 */
public abstract class LayerAnimation implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
	protected PanelLayer layer;
	protected ValueAnimator animator;
	private final Rect dirty = new Rect();

	/** How long the animation runs, in milliseconds. */
	protected abstract long getDuration();

	/** The part of the layer this frame draws on. */
	protected void getDirtyRect(Rect dirtyRect) {
		dirtyRect.setEmpty();
	}

	/** Draws the current frame on the layer. */
	protected void onDraw(Canvas canvas) {
	}

	void start(PanelLayer host) {
		layer = host;
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(getDuration());
		animator.addUpdateListener(this);
		animator.addListener(this);
		animator.start();
	}

	protected void invalidateLayer() {
		if (layer == null)
			return;
		getDirtyRect(dirty);
		if (dirty.isEmpty())
			layer.invalidate();
		else
			layer.invalidate(dirty);
	}

	/** Stops the animation; it leaves the layer. */
	public void cancel() {
		if (animator != null && animator.isRunning())
			animator.cancel();
	}

	/** Takes back a task that the animation posted on its layer and that has not run yet. */
	public void removeTask(Runnable task) {
		if (layer != null && task != null)
			layer.removeCallbacks(task);
	}

	/** Takes the animation off its layer. */
	protected void finish() {
		if (layer != null) {
			PanelLayer host = layer;
			host.removeAnimation(this);
			host.invalidate();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		invalidateLayer();
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		finish();
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
