/*
 * Builds a read-mode guide dialog with a title, a message, an illustration and a single button,
 * all taken from resource strings and drawables; it closes on a touch outside it.
 */
package com.uc.browser.ac.settings2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.dialog.BaseAlertDialog;
import com.uc.widget.dialog.DialogBuilder2;
import com.uc.widget.dialog.DialogItemType;

public final class ReadModeGuideDialog extends BaseAlertDialog {
    public ReadModeGuideDialog(Context iContext) {
        super(iContext);
        ResourceStrings s = ResourceManager.getInstance().getResourceStrings();

        String title = ResourceStrings.getString(2035);
        String msg = ResourceStrings.getString(2036);
        String bt = ResourceStrings.getString(2037);
        Drawable imageBackground = s.getDrawable("read_mode_function_guide.png");

        ImageView imageView;
		LinearLayout.LayoutParams params;
		{
			DialogBuilder2 builder = this.dialogBuilder;
			builder.setCanceledOnTouchOutside(true);

			builder.addItem(DialogItemType.TITLE, title, false);
			builder.newRow().addText((CharSequence) msg);

			imageView = new ImageView(iContext);
			// CENTER_INSIDE shrinks the picture only when it is larger than the view, never
			// enlarges it, and keeps its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageDrawable(imageBackground);

			// The image row fills the dialog width and wraps its height, with vertical margins
			// taken from dimension resources.
			params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = (int) ResourceStrings.getDimension(R.dimen.read_mode_guide_dialog_image_margin_top);
			params.bottomMargin = (int) ResourceStrings.getDimension(R.dimen.read_mode_guide_dialog_image_margin_bottom);

			builder.newRow().addView(imageView, params);
			builder.newRow().addSingleButton(bt);
		}

    }
}
