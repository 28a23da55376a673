/*
 * Draws a fixed-height row with a path label at the left, a button at the right and a one-pixel
 * divider along the bottom, using the custom-view toolkit rather than Android views. onMeasure
 * fixes the row size, then layoutChildren measures the button at its set size, gives the path
 * whatever width remains and spans the divider across the row; onLayout then places the three
 * children. setPath reruns layoutChildren so a new path is measured against the current width.
 * Colours and drawables are set only in applyTheme, which the constructor does not call.
 */
package com.uc.browser.bookmark;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.uc.customview.BaseView;
import com.uc.customview.ContainerView;
import com.uc.customview.text.LabelView;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class ReturnItemView extends ContainerView {
	ReturnItemListener listener;
	/**
	 * These defaults are replaced by dimension resources in the constructor.
	 */
	private int height = 65;
	private int buttonMarginLeft;
	private int buttonWidth = 88;
	private int buttonHeight = 44;
	LabelView button;
	LabelView pathView;
	BaseView divider;

	public ReturnItemView() {
		ResourceManager.getInstance().getResources();
		this.button = new LabelView();
		this.addChild(this.button);
		this.button.setTextSize((int) ResourceStrings.getDimension(R.dimen.return_item_button_textsize));
		this.button.setClickListener(new ReturnItemClickListener(this));
		this.pathView = new LabelView();
		this.addChild(this.pathView);
		this.pathView.setEnable(false);
		this.pathView.setTextSize((int) ResourceStrings.getDimension(R.dimen.return_item_path_textsize));
		LabelView labelView = this.pathView;
		// Truncating at the start keeps the end of a long path visible.
		TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.START;
		labelView.ellipsize = truncateAt;
		int padding = (int) ResourceStrings.getDimension(R.dimen.return_item_x_padding);
		this.setPaddingLeft(padding);
		this.setPaddingRight(padding);
		this.buttonMarginLeft = (int) ResourceStrings.getDimension(R.dimen.return_item_btn_margin_left);
		this.height = (int) ResourceStrings.getDimension(R.dimen.return_item_height);
		LabelView buttonView = this.button;
		ResourceManager.getInstance().getResources();
		buttonView.setText(ResourceStrings.getString(361));
		this.buttonWidth = (int) ResourceStrings.getDimension(R.dimen.return_item_button_width);
		this.buttonHeight = (int) ResourceStrings.getDimension(R.dimen.return_item_button_height);
		// The label text is centred both ways inside the button.
		this.button.gravity = Gravity.CENTER;
		this.divider = new BaseView();
		this.addChild(this.divider);
		this.divider.setEnable(false);
	}

	@Override
	public final boolean onMeasure(int widthSpec, int heightSpec) {
		// An exact width spec gives its size, anything else falls back to 100.
		int width = (widthSpec & 0xC0000000) == View.MeasureSpec.EXACTLY ? widthSpec & 0x3FFFFFFF : 100;
		// Height ignores heightSpec and always comes from the height dimension.
		this.setSize(width, this.height);
		this.layoutChildren();
		return true;
	}

	// Child specs use the MeasureSpec encoding.
	private void layoutChildren() {
		// Adding EXACTLY to a size sets the mode bits, e.g. 88 becomes an exact 88-pixel spec.
		int buttonWidthSpec = this.buttonWidth + View.MeasureSpec.EXACTLY;
		int buttonHeightSpec = this.buttonHeight + View.MeasureSpec.EXACTLY;
		this.button.onMeasure(buttonWidthSpec, buttonHeightSpec);
		int measuredButtonWidth = this.button.getWidth();
		// Example: a 480-wide row, an 88-wide button, paddings 10 and 10 and a margin of 12 leave
		// 360 for the path; zero or less falls back to 100.
		int pathWidth = this.getWidth() - measuredButtonWidth - this.getPaddingLeft() - this.getPaddingRight() - this.buttonMarginLeft;
		int pathMaxWidth = pathWidth <= 0 ? 100 : pathWidth;
		int pathWidthSpec = pathMaxWidth + View.MeasureSpec.AT_MOST;
		// The path reuses the button's height spec, so both get the same exact height.
		this.pathView.onMeasure(pathWidthSpec, buttonHeightSpec);
		int width = this.getWidth();
		int dividerWidthSpec = width + View.MeasureSpec.EXACTLY;
		// 0x40000001 is EXACTLY with size 1, making the divider one pixel tall.
		this.divider.onMeasure(dividerWidthSpec, 0x40000001);
	}

	@Override
	public final void onLayout() {
		int width = this.getWidth();
		int paddingRight = this.getPaddingRight();
		// The button sits inside the right padding and is centred vertically, e.g. (65 - 44) / 2 =
		// 10 by integer division; buttonMarginLeft only reserves width for the path and plays no
		// part in positions.
		int buttonX = width - paddingRight - this.button.getWidth();
		int buttonY = (this.getHeight() - this.button.getHeight()) / 2;
		this.button.setPosition(buttonX, buttonY);
		int pathX = this.getPaddingLeft();
		int pathY = (this.getHeight() - this.pathView.getHeight()) / 2;
		this.pathView.setPosition(pathX, pathY);
		int dividerY = this.getHeight() - 1;
		this.divider.setPosition(0, dividerY);
	}

	public final void setPath(String string) {
		// Re-measuring against the row's current width lets the new text get a fitting width
		// before the redraw.
		this.pathView.setText(string);
		this.layoutChildren();
		this.callInvalidate();
	}

	public final void applyTheme() {
		ResourceManager resourceManager = ResourceManager.getInstance();
		ResourceStrings resourceStrings = resourceManager.getResources();
		Drawable drawable = resourceStrings.getDrawable("baselist_group_bg_normal.xml");
		this.setBackgroundDrawable(drawable);
		drawable = resourceStrings.getDrawable("return_item_right_btn.9.png");
		Drawable pressedDrawable = resourceStrings.getDrawable("return_item_right_btn_pressed.9.png");
		// The _pressed image goes in the second slot, and the third slot is left null.
		Drawable[] drawables = new Drawable[]{drawable, pressedDrawable, null};
		this.button.setBackgroundDrawable(drawables);
		int color = ResourceStrings.getColor("return_item_btn_text_color");
		this.button.textColor = color;
		color = ResourceStrings.getColor("return_item_btn_text_pressed_color");
		this.button.pressedTextColor = color;
		color = ResourceStrings.getColor("return_item_text_color");
		this.pathView.textColor = color;
		color = ResourceStrings.getColor("baselist_divider_color");
		this.divider.setBackgroundColor(color);
	}
}
