package com.uc.browser.picturemode;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.uc.framework.resources.ResourceStrings;

/**
 * The bar at the foot of the picture viewer: share, save and more.
 */
public final class PictureToolbar implements View.OnClickListener {
    public final LinearLayout toolbarView;
    public final Button shareButton;
    public final Button saveButton;
    public final Button moreButton;
    final PageControl control;

    public PictureToolbar(Context context, PageControl control) {
        this.control = control;
        toolbarView = new LinearLayout(context);
        toolbarView.setOrientation(LinearLayout.HORIZONTAL);
        toolbarView.setGravity(Gravity.CENTER_VERTICAL);
        toolbarView.setBackgroundColor(ResourceStrings.getColor("picture_mode_toolbar_bg_color"));
        shareButton = addButton(context, ResourceStrings.getString(1524));
        saveButton = addButton(context, ResourceStrings.getString(1525));
        moreButton = addButton(context, ResourceStrings.getString(1526));
    }

    private Button addButton(Context context, String label) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(this);
        toolbarView.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        return button;
    }

    @Override
    public void onClick(View view) {
        if (view == shareButton) {
            control.onShow();
        } else if (view == saveButton) {
            control.onHide();
        } else if (view == moreButton) {
            control.enterEditMode();
        }
    }
}
