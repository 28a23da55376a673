/*
 * Image view that draws a cloud background with a square status icon centred on it, spinning until
 * staticIcon is set. onLayout centres an iconSize square inside the view, and onDraw either draws
 * the icon still or turns it 10 degrees further about the square's centre and invalidates, so the
 * view keeps redrawing while it spins.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class LoadingSpinner extends ImageView {
	
	final SafeTipWindow view;
	public boolean staticIcon = false;
	
	ResourceStrings resources;
	Rect bounds;
	private float rotation = 0.0F;
	Drawable icon;
	private int iconSize;
	
	public LoadingSpinner(SafeTipWindow window, Context context) {
		super(context);
		resources = ResourceManager.getInstance().getResourceStrings();
		bounds = new Rect();
		icon = resources.getDrawable("safe_tip_status.png");
		view = window;
		setBackgroundDrawable(ResourceManager.getInstance().getResourceStrings().getDrawable("safe_tip_prompt_cloud.png"));
		iconSize = (int)ResourceStrings.getDimension(R.dimen.plugin_validate_prompt_status_length);
	}
	
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(icon != null) {
			// At 100 px wide with iconSize 40, left is 30 and right 70; at 101 px the odd leftover
			// pixel widens the square to 41.
			bounds.left = (right - left - iconSize) >> 1;
			bounds.top = (bottom - top - iconSize) >> 1;
			bounds.right = (right - left) - bounds.left;
			bounds.bottom = (bottom - top) - bounds.top;
			icon.setBounds(bounds);
		}
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(icon != null)
			if(!staticIcon) {
				canvas.save();
				// The angle wraps back to 0 every 36 frames.
				rotation = (rotation + 10) % 360;
				canvas.rotate(rotation, bounds.left + bounds.right >> 1, (bounds.top + bounds.bottom) >> 1);
				icon.draw(canvas);
				canvas.restore();
				invalidate();
			} else {
				icon.draw(canvas);
			}
	}
	
}
