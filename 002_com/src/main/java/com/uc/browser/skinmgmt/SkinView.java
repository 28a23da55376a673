package com.uc.browser.skinmgmt;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.framework.resources.ResourceManager;

/**
 * The tip shown over a dimmed window while the skin changes. Its image, animatedView, starts
 * hidden; the overlay fades it in.
 */
public class SkinView extends FrameLayout {
    public final ImageView animatedView;

    public SkinView(Context context) {
        super(context);
        animatedView = new ImageView(context);
        animatedView.setImageDrawable(ResourceManager.getInstance().getResourceStrings().getDrawable("skin_switch_tip.png"));
        animatedView.setVisibility(View.INVISIBLE);
        addView(animatedView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
