/*
 * Builds one add-on cell: a vertical stack with a square icon above a label of at most two lines,
 * centered in a frame that draws the themed item background. The sizes, margins, text size, text
 * color and background all come from theme resources at construction time. The constructor leaves
 * the icon image and the bitmap field unset.
 */
package com.uc.browser.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

final class AddonItemView extends FrameLayout {
	final DownloadAddonPanel owner;

	/**
	 * Square image view sized by the icon-size dimension; the constructor sets no image on it.
	 */
	ImageView icon;

    TextView label;

    /**
     * Left null by the constructor.
     */
    Bitmap bitmap;

    public AddonItemView(DownloadAddonPanel downloadaddonpanel, Context context) {
        super(context);
    	owner = downloadaddonpanel;
        LinearLayout linearlayout = new LinearLayout(getContext());
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        ResourceManager.getInstance().getTheme();
        icon = new ImageView(getContext());
        // One dimension is used for both width and height, so the icon view is always square.
        int iconSize = (int) ResourceStrings.getDimension(R.dimen.download_addon_item_icon_size);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearlayout.addView(icon, iconParams);
        ResourceManager.getInstance().getTheme();
        label = new TextView(getContext());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Equal margins on both sides keep the label centered while leaving a gap to the cell
        // edges.
        labelParams.leftMargin = (int) ResourceStrings
                .getDimension(R.dimen.download_addon_item_text_horizontal_margin);
        labelParams.rightMargin = (int) ResourceStrings
                .getDimension(R.dimen.download_addon_item_text_horizontal_margin);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // The dimension is used as raw pixels and is not scaled again.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings
                .getDimension(R.dimen.download_addon_item_text_size));
        label.setTextColor(ResourceStrings
                .getColor("download_addon_item_text_color"));
        // Long names wrap onto a second line and are cut off after it, which keeps the item height
        // bounded.
        label.setMaxLines(2);
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearlayout.addView(label, labelParams);
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centers the whole icon-and-label stack in the cell, both horizontally and vertically.
        layoutparams.gravity = Gravity.CENTER;
        addView(linearlayout, layoutparams);
        // Background drawable is looked up by name in the current theme.
        Drawable drawable = ResourceManager.getInstance().getTheme().getDrawable(
                "download_addon_item.xml");
        setBackgroundDrawable(drawable);
    }

}
