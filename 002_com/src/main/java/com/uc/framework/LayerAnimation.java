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
		// Redraws once the subclass has moved its frame, whether or not it calls super.
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				invalidateLayer();
			}
		});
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

	/** Runs the task on the layer's thread, after the layer's pending work. */
	public void post(Runnable task) {
		postDelayed(task, 0L);
	}

	/** Runs the task on the layer's thread once delayMillis have passed; removeTask takes it back. */
	public void postDelayed(Runnable task, long delayMillis) {
		if (layer != null && task != null)
			layer.postDelayed(task, delayMillis);
	}

	/**
	 * The value at fraction of a curve given as rows of {fraction, value}, rising by fraction: held
	 * flat before the first row and after the last, straight between two rows.
	 */
	protected static float keyframeValue(float[][] keyframes, float fraction) {
		if (fraction <= keyframes[0][0])
			return keyframes[0][1];
		for (int i = 1; i < keyframes.length; i++) {
			float[] from = keyframes[i - 1];
			float[] to = keyframes[i];
			if (fraction <= to[0])
				return from[1] + (to[1] - from[1]) * (fraction - from[0]) / (to[0] - from[0]);
		}
		return keyframes[keyframes.length - 1][1];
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

	/** Moves the frame; the layer is redrawn after it. */
	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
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
