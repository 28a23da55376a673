/*
 * Builds a full-screen guide on the mask background colour. Two centred images are stacked
 * vertically, each taking half of the height left after a one-pixel dashed divider. Like the other
 * guide panels, every draw, measure, layout and key dispatch marks the inherited activeState as 1.
 */
package com.uc.browser.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * 给国产版添加的引导页
 */
public final class DomesticPanel extends PluginBaseView {
	private Context context;

	public DomesticPanel(Context context, WindowListener listener) {
		super(context, listener);
		this.context = context;
		LinearLayout content = new LinearLayout(this.context);
		content.setOrientation(LinearLayout.VERTICAL);

		ResourceStrings res_str = ResourceManager.getInstance().getStrings();
		ImageView tImage = new ImageView(getContext());
		tImage.setScaleType(ImageView.ScaleType.CENTER);
		// tImage goes above the divider and bImage below it, as the addView order further down
		// shows.
		tImage.setImageDrawable(res_str.getDrawable("page_touch_up_down_bottom.png"));

		ImageView bImage = new ImageView(getContext());
		bImage.setScaleType(ImageView.ScaleType.CENTER);
		bImage.setImageDrawable(res_str.getDrawable("page_touch_up_down_top.png"));

		content.addView(tImage, weightedParams());
		// divider
		DomesticDivider divider = new DomesticDivider(this, this.context);
		// The divider spans the full width and is a fixed 1 pixel high, so the two weighted images
		// share all of the remaining height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
		params.gravity = Gravity.CENTER;
		content.addView(divider, params);

		content.addView(bImage, weightedParams());
		this.contentLayer.addView(content, getContentLayoutParams());
		// The colour is set on the panel itself, not on the inner column, so it also covers any
		// area the content layer leaves empty.
		this.setBackgroundColor(ResourceManager.getInstance().getStrings().getColor("mask_bg_color"));
	}

	private static LinearLayout.LayoutParams weightedParams() {
		// Fill-parent with weight 1 in a vertical layout splits the leftover height evenly between
		// both images. Each call returns a new object because each child needs its own params.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.weight = 1.0f;
		lp.gravity = Gravity.CENTER;
		return lp;
	}

	@Override
	public final void draw(Canvas canvas) {
		// Draw, measure, layout and key dispatch all set activeState to 1 before delegating.
		activeState = 1;
		super.draw(canvas);
	}

	@Override
	protected final void dispatchDraw(final Canvas canvas) {
		activeState = 1;
		super.dispatchDraw(canvas);
	}

	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {
		activeState = 1;
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		activeState = 1;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		activeState = 1;
		super.onLayout(changed, l, t, r, b);
	}
}
