/*
 * Builds one vertical list row: the given radio button at full width and its own height, with a
 * divider image below it sized to the drawable's intrinsic height.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class ChoiceItemView extends LinearLayout {
	RadioButton radioButton;
	final RadioChoiceDialog owner;

	public ChoiceItemView(RadioChoiceDialog owner, Context context,
			final RadioButton radioButton) {
		super(context);
		this.owner = owner;

		// -1 and -2 are LayoutParams MATCH_PARENT and WRAP_CONTENT, and orientation 1 is vertical.
		int width = -1;
		int height = -2;
		setOrientation(1);
		this.radioButton = radioButton;
		if (this.radioButton != null) {
			addView(this.radioButton, new LinearLayout.LayoutParams(width, height));
		}
		ResourceStrings resourceStrings = ResourceManager.getInstance().getResourceStrings();
		Drawable divider = resourceStrings
				.getDrawable("newfunc_liner.9.png");
		if (divider != null) {
			height = divider.getIntrinsicHeight();
			// No divider is added when the drawable is missing or has no positive height.
			if (height > 0) {
				ImageView dividerView = new ImageView(context);
				dividerView.setBackgroundDrawable(divider);
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
						width, height);
				addView(dividerView, dividerParams);
			}
		}

	}

	/**
	 * Does nothing for a row built without a button.
	 */
	public final void setChecked(boolean checked) {
		if (this.radioButton != null) {
			this.radioButton.setChecked(checked);
		}
	}
}
