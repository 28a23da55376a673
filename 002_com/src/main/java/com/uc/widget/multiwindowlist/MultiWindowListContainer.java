/*
 * Hosts the window list, a centred bar under it and one button at each lower corner, and places
 * all four by hand in onMeasure and onLayout. The list gets the height left after padding and the
 * bar, and the container wraps to that. While the owning panel enables snapshotting on a software
 * canvas, draw paints the whole view once into cacheBitmap and reuses it until snapshotDirty is
 * set again. During that time frozen holds the size and skips layout. setChildViews must run
 * before the first measure, and the panel's setSnapshotEnabled and releaseCache drive the snapshot
 * fields.
 */
package com.uc.widget.multiwindowlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.browser.IField;
import com.uc.util.MemoryUtil;
import com.uc.util.system.SystemUtil;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.ListViewEx;

public class MultiWindowListContainer extends RelativeLayout {
	private ListViewEx listView;
	private LinearLayout bottomBar;
	private View leftButton;
	@IField("mIncognitoModeButton")
	private View incognitoModeButton;
	/**
	 * Snapshot of the whole container, made lazily by draw at the view's current size; the panel's
	 * releaseCache recycles it and sets it to null.
	 */
	Bitmap cacheBitmap;
	/**
	 * Set by the panel's setSnapshotEnabled. draw uses the snapshot only when this is on, the
	 * canvas is not hardware accelerated and snapshotBlocked is off.
	 */
	boolean snapshotEnabled = false;
	/**
	 * True when the next snapshot draw must repaint the bitmap; draw clears it after repainting,
	 * and setSnapshotEnabled(true) sets it.
	 */
	boolean snapshotDirty = true;
	/**
	 * Set by draw on its snapshot path. While true, onLayout does nothing and onMeasure keeps the
	 * last size, so children stay as they were when the bitmap was painted.
	 */
	boolean frozen = false;
	/**
	 * Reused for every snapshot and bound to each new bitmap when one is made.
	 */
	private Canvas bitmapCanvas = new Canvas();
	/**
	 * The hardware acceleration test runs on the first draw only, and its result is kept for every
	 * later draw.
	 */
	private boolean canvasChecked = false;
	private boolean hardwareAccelerated = false;
	/**
	 * While true, draw paints directly; setSnapshotEnabled(false) clears it.
	 */
	boolean snapshotBlocked = false;


	/**
	 * Each constructor sets bottom gravity. Children are not placed by RelativeLayout's rules,
	 * since onLayout and onMeasure below do all the work without calling the superclass.
	 */
	public MultiWindowListContainer(Context context) {
		super(context);
		setGravity(Gravity.BOTTOM);
	}

	public MultiWindowListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.BOTTOM);
	}

	public MultiWindowListContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.BOTTOM);
	}

	/**
	 * Must run before the first measure or layout, which read all four views without a null check.
	 * The panel passes the list, the new-window bar and the left and right side buttons.
	 */
	public final void setChildViews(ListViewEx listview, LinearLayout bottombar, View leftbutton, View incognitoMode) {
		listView = listview;
		bottomBar = bottombar;
		leftButton = leftbutton;
		incognitoModeButton = incognitoMode;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Skipped while frozen, so children keep the positions the snapshot shows.
		if (!this.frozen) {
			int paddingLeft = getPaddingLeft();
			int paddingTop = getPaddingTop();
			LayoutParams listViewParams = (LayoutParams) listView.getLayoutParams();
			int listViewHeight = listView.getMeasuredHeight();
			int listViewWidth = listView.getMeasuredWidth();
			// The list sits at the padding corner offset by its margins, at its measured size. Its
			// bottom edge is the reference for the three views placed below it.
			int listViewLeft = paddingLeft + listViewParams.leftMargin;
			int listViewRight = listViewLeft + listViewWidth;
			int listViewTop = paddingTop + listViewParams.topMargin;
			int listViewBottom = listViewTop + listViewHeight;
			listView.layout(listViewLeft, listViewTop, listViewRight, listViewBottom);
			LayoutParams bottomBarParams = (LayoutParams) bottomBar.getLayoutParams();
			int bottomBarHeight = bottomBar.getMeasuredHeight();
			int bottomBarWidth = bottomBar.getMeasuredWidth();
			// The bar is centred across the container's full width, ignoring padding and its own
			// side margins: width 480 and bar 200 give left 140. Its top sits its top margin below
			// the list.
			int bottomBarLeft = (r - l - bottomBarWidth) / 2;
			int bottomBarRight = bottomBarLeft + bottomBarWidth;
			int bottomBarTop = listViewBottom + bottomBarParams.topMargin;
			int bottomBarBottom = bottomBarTop + bottomBarHeight;
			bottomBar.layout(bottomBarLeft, bottomBarTop, bottomBarRight, bottomBarBottom);
			LayoutParams leftButtonParams = (LayoutParams) leftButton.getLayoutParams();
			int leftButtonHeight = leftButton.getMeasuredHeight();
			int leftButtonWidth = leftButton.getMeasuredWidth();
			// The left button is aligned with the list's left edge, its top margin below the list.
			int leftButtonLeft = listViewLeft;
			int leftButtonRight = leftButtonLeft + leftButtonWidth;
			int leftButtonTop = listViewBottom + leftButtonParams.topMargin;
			int leftButtonBottom = leftButtonTop + leftButtonHeight;
			leftButton.layout(leftButtonLeft, leftButtonTop, leftButtonRight, leftButtonBottom);
            LayoutParams rightButtonParams = (LayoutParams) incognitoModeButton.getLayoutParams();
            int rightButtonHeight = incognitoModeButton.getMeasuredHeight();
            int rightButtonWidth = incognitoModeButton.getMeasuredWidth();
            // The right button is aligned with the list's right edge, so its left is that edge
            // minus its width.
            int rightButtonRight = listViewRight;
            int rightButtonLeft = rightButtonRight - rightButtonWidth;
            int rightButtonTop = listViewBottom + rightButtonParams.topMargin;
            int rightButtonBottom = rightButtonTop + rightButtonHeight;
            incognitoModeButton.layout(rightButtonLeft, rightButtonTop, rightButtonRight, rightButtonBottom);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures afresh unless frozen; a frozen container that has no size yet still measures so
        // it gets one.
        if (!this.frozen || getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int paddingHeight = paddingTop + paddingBottom;
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingWidth = paddingLeft + paddingRight;
            LayoutParams bottomBarParams = (LayoutParams) bottomBar.getLayoutParams();
            // The bar and both buttons are measured exactly at the pixel width and height in their
            // layout params, which the panel sets from dimension resources.
            bottomBar.measure(MeasureSpec.makeMeasureSpec(bottomBarParams.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(bottomBarParams.height, MeasureSpec.EXACTLY));
            int bottomBarTopMargin = bottomBarParams.topMargin;
            int bottomBarBottomMargin = bottomBarParams.bottomMargin;
            int bottomBarMarginHeight = bottomBarTopMargin + bottomBarBottomMargin;
            int bottomBarHeight = bottomBar.getMeasuredHeight();
            LayoutParams leftButtonParams = (LayoutParams) leftButton.getLayoutParams();
            leftButton.measure(MeasureSpec.makeMeasureSpec(leftButtonParams.width,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(leftButtonParams.height, MeasureSpec.EXACTLY));
            int leftButtonTopMargin = leftButtonParams.topMargin;
            int leftButtonBottomMargin = leftButtonParams.bottomMargin;
            int leftButtonMarginHeight = leftButtonTopMargin + leftButtonBottomMargin;
            int leftButtonHeight = leftButton.getMeasuredHeight();
            LayoutParams rightButtonParams = (LayoutParams) this.incognitoModeButton.getLayoutParams();
            this.incognitoModeButton.measure(MeasureSpec.makeMeasureSpec(rightButtonParams.width,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rightButtonParams.height, MeasureSpec.EXACTLY));
            LayoutParams listViewParams = (LayoutParams) listView.getLayoutParams();
            int listViewTopMargin = listViewParams.topMargin;
            int listViewBottomMargin = listViewParams.bottomMargin;
            int listViewMarginHeight = listViewTopMargin + listViewBottomMargin;
            int listViewWidthPadding = widthSize - paddingWidth;
            // The list takes the width inside the padding (its MATCH_PARENT), so its rows do too,
            // and gets the height left after padding, the bar and all margins, as an upper
            // bound. For example, 800 minus padding 20+20, bar 60, bar margins 10+0 and list
            // margins 0 leaves at most 690.
            int listViewHeightPadding = heightSize - paddingHeight - bottomBarHeight - bottomBarMarginHeight - listViewMarginHeight;
            listView.measure(MeasureSpec.makeMeasureSpec(listViewWidthPadding, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(listViewHeightPadding, MeasureSpec.AT_MOST));
            int listViewHeight = listView.getMeasuredHeight();
            // The container wraps its content, leaving the buttons out because they sit beside the
            // bar in onLayout. Continuing the example above, a list measuring 500 gives 40 + 10 +
            // 60 + 0 + 500 = 610. The width is the spec size under AT_MOST or EXACTLY.
            int containerHeight = paddingHeight + bottomBarMarginHeight + bottomBarHeight + listViewMarginHeight + listViewHeight;
            setMeasuredDimension(
                    getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    containerHeight);
        } else {
            // Frozen with a size already set: the last size is kept as it is.
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
        }
	}

	/**
	 * All three drawing-cache switches are forced off whatever is asked, for this view and its
	 * children; snapshots go through cacheBitmap instead.
	 */
	@Override
	public void setDrawingCacheEnabled(boolean enabled) {
		super.setDrawingCacheEnabled(false);
	}

	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(false);
	}

	@Override
	protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(false);
	}

	/**
	 * Both animation hooks are overridden to do nothing, so the ViewGroup versions do not run when
	 * an animation starts or ends.
	 */
	@Override
	protected void onAnimationStart() {
	}

	@Override
	protected void onAnimationEnd() {
	}

	@Override
	public void draw(Canvas canvas) {
		if (!canvasChecked) {
			this.canvasChecked = true;
			this.hardwareAccelerated = SystemUtil.isHardwareAccelerated(canvas);
		}
		// While snapshotting, render once into an offscreen bitmap and reuse it until marked dirty.
		if (this.snapshotEnabled && !this.hardwareAccelerated && !this.snapshotBlocked) {
			// Set before any bitmap work, so layout and measure stop while the snapshot is in use.
			frozen = true;
			if (this.cacheBitmap == null) {
				// If no bitmap can be made, snapshotting is switched off, frozen is cleared and
				// this frame is drawn directly.
				this.cacheBitmap = MemoryUtil.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
				if (cacheBitmap == null) {
					this.snapshotEnabled = false;
					this.frozen = false;
					super.draw(canvas);
					return;
				}
				this.bitmapCanvas.setBitmap(this.cacheBitmap);
			}
			if (this.snapshotDirty) {
				// Cleared to transparent first, so pixels from the previous paint do not show
				// through transparent parts of the new one.
				this.cacheBitmap.eraseColor(Color.TRANSPARENT);
				super.draw(this.bitmapCanvas);
				this.snapshotDirty = false;
			}
			// Each snapshot frame just draws the bitmap at the origin with ViewUtils.blendPaint,
			// without drawing the children.
			canvas.drawBitmap(this.cacheBitmap, 0.0f, 0.0f, ViewUtils.blendPaint);
		} else {
			// frozen is not cleared on this path; setSnapshotEnabled(false) or a failed bitmap
			// clears it.
			super.draw(canvas);
		}
	}
}
