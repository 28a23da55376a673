/*
 * Keeps one badge drawable with its size and offsets, all set together through setBadge, and
 * paints it in onDraw after the text. Theme listening lasts only while the view is attached: it is
 * registered in onAttachedToWindow and removed in onDetachedFromWindow.
 */
package com.uc.widget.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;

/**
 * Text view that draws a badge drawable at its top-right over the text and re-themes the badge on
 * NOTIFY_THEME_CHANGED.
 */
public class TipTextView extends TextView implements Observer {
	private Drawable badge = null;
	private int badgeWidth;
	private int badgeHeight;
	private int badgeOffsetX;
	private int badgeOffsetY;
	
	/**
	 * onDraw checks this switch together with badge, so clearing it hides the badge but keeps the
	 * drawable and its geometry.
	 */
	public boolean showBadge = false;
	public TipTextView(Context context) {
		super(context);
	}

	public TipTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		NotificationCenter.getInstance().addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);		
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		NotificationCenter.getInstance().removeListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
	}
	
	public final void setBadge(Drawable badge, int width, int height, int offsetX, int offsetY) {
		// A null badge is ignored, so this call never removes a badge; the earlier drawable and
		// geometry stay as they were.
		if (badge != null) {
			this.badge = badge;
			this.badgeWidth = width;
			this.badgeHeight = height;
			this.badgeOffsetX = offsetX;
			this.badgeOffsetY = offsetY;
			showBadge = true;
			invalidate();
		}
	}

	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if ((badge != null)&&showBadge) {
			final int vwidth = this.getWidth();
			final int vheight = this.getHeight();
			Rect rect = new Rect(0, 0, vwidth, vheight);
			Rect box = new Rect();
			int textWidth = (int)this.getPaint().measureText(getText().toString());
			// With TOP|RIGHT gravity, offsetX is the distance from the right edge, and (vwidth -
			// textWidth)/2 is the margin beside centred text; e.g. width 100, text 60, badge 10,
			// offset 0 gives 20 - 10 = 10, so the badge spans 80..90, just after the text.
			int offsetX = (vwidth - textWidth)/2 - badgeWidth + badgeOffsetX;
			// When the badge is wider than that margin (e.g. width 100, text 90: 90 + 5 + 10 >
			// 100), it is pinned to the right edge and badgeOffsetX is dropped.
			if (textWidth + (vwidth - textWidth)/2 + badgeWidth > vwidth) {
				offsetX = 0;
			}
			Gravity.apply(Gravity.TOP | Gravity.RIGHT, badgeWidth, badgeHeight, rect, offsetX, badgeOffsetY, box);
			badge.setBounds(box);
			badge.draw(canvas);
		}	
	}

	@Override
	public void notify(Message2 message) {
		if (NotificationCenter.NOTIFY_THEME_CHANGED == message.id 
				&& badge != null) {
			// Re-themes the same drawable in place, and invalidate repaints it.
			ResourceManager.getInstance().getResources().applyTheme(badge);
			invalidate();
		}
	}
}
