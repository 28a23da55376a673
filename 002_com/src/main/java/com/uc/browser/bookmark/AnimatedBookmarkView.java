/*
 * Plays a slide animation over a bookmark list. When needsLayout is set, drawContent finds the
 * left and right rectangles of the first items that have them, sets up the single shared
 * ValueAnimator through startAnimation(1) and starts it. SlideUpdateListener writes the scaled
 * offsets back into leftOffset, rightOffset and animCurrentY on each frame, and
 * SlideAnimatorListener returns animState to 0. The item getters read those offsets back, and
 * touches are dropped while animState is not 0.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.uc.customview.BaseView;
import android.animation.ValueAnimator;

public final class AnimatedBookmarkView extends BookmarkListView implements
		BookmarkDataSource {
	AnimationStateListener animationListener;

	int slideOffset;
	// 动画的状态
	int animState = 0;

	ValueAnimator animator = null;

	int startOffsetX = 0;
	int endOffsetX = 0;

	int leftOffset = 0;
	int rightOffset = 0;

	int animStartY;
	int animEndY;
	int animCurrentY;

	/**
	 * drawContent clears this before doing the work, so each setting gives one remeasure and one
	 * slide.
	 */
	boolean needsLayout = false;

	public AnimatedBookmarkView(Context context) {
		super(context);
	}

	/**
	 * 配置动画
	 * 
	 * @param i
	 *            动画状态
	 */
	final void startAnimation(int i) {
		// State 1 runs from 1 to 0 over 260 ms with deceleration; any other state runs from 0 to 1
		// over 300 ms.
		float from = 1.0F;
		float to = 0.0F;
		animState = i;
		leftOffset = 0;
		rightOffset = 0;
		long duration;
		BaseInterpolator interpolator;
		if (animState == 1) {
			duration = 260L;
			interpolator = new DecelerateInterpolator(1.3F);

		} else {
			duration = 300L;
			interpolator = new AccelerateDecelerateInterpolator();
			from = 0.0F;
			to = 1.0F;
		}
		animStartY = 0;
		// For example, endOffsetX 80 and slideOffset 30 give 110, so animCurrentY moves between 0
		// and 110.
		animEndY = endOffsetX + slideOffset;
		animCurrentY = animStartY;
		// The animator is built once with both listeners; later calls only replace its range, so
		// the listeners are never added twice.
		if (animator == null) {
			animator = ValueAnimator.ofFloat(from, to);
			animator
					.addUpdateListener(new SlideUpdateListener(this));
			animator
					.addListener(new SlideAnimatorListener(this));

		} else {
			animator.getValues()[0].setFloatValues(from, to);
		}
		// startAnimation does not start the animator; the caller must call start().
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
	}

	@Override
	public final boolean handleTouchEvent(MotionEvent motionevent) {
		boolean flag = false;
		if (animState == 0) {
			flag = super.handleTouchEvent(motionevent);
		}
		return flag;
	}

	@Override
	protected final void drawContent(Canvas canvas) {
		if (needsLayout) {
			// 重新布局
			needsLayout = false;
			int j = getItemViewCount();
			boolean rightFound = false;
			boolean leftFound = false;
			for (int k = 0; k < j; k++) {
				BaseView baseview = getItemView(k);
				if (baseview != null && (baseview instanceof BookmarkItem)) {
					BookmarkItem item = (BookmarkItem) baseview;
					item.updateLeftRect();
					item.updateRightRect();
					item.updateLayout();
					// A left rectangle whose right edge is 80 gives -80; at value 1 in state 1 the
					// offset becomes round(-80 × 0.8) = -64.
					if (!leftFound && item.getLeftRect() != null) {
						startOffsetX = -item.getLeftRect().right;
						leftFound = true;
					}
					if (!rightFound && item.getRightRect() != null) {
						Rect r = item.getRightRect();
						// For example, mX 0, mWidth 480 and r.left 400 give 80, the distance from
						// the rectangle to the right edge of the view.
						endOffsetX = mX + mWidth - r.left;
						rightFound = true;
					}
					if (leftFound && rightFound) {
						break;
					}
				}
			}
			startAnimation(1);
			if (animator != null) {
				animator.start();
			}
		}
		super.drawContent(canvas);
	}

	@Override
	public final int getItemCount() {
		return leftOffset;
	}

	@Override
	public final int getItemWidth(int i) {
		int j = 0;
		if (i == 1) {
			j = leftOffset;
		}
		return j;
	}

	@Override
	public final int getItemOffset(int i) {
		int j = 0;
		if (i == 2) {
			j = animCurrentY;
		} else {
			j = rightOffset;
		}
		return j;
	}
}
