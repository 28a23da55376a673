/*
 * Horizontal bar showing up to six third-party platform icons, each in an equal-weight cell, with
 * clicks routed through PlatformClickListener to the PlatformSelectListener. The constructor caps
 * the count, sets the weight sum to it, then builds one cell per platform from the front of the
 * list. itemViews keeps the ImageViews in the same order as the platforms.
 */
package com.uc.browser.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.ThirdpartPlatformInfo;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

public final class ThirdpartyLoginBar extends LinearLayout {
    private List platforms;
    /**
     * Package-private so PlatformClickListener can read it when a click arrives.
     */
    PlatformSelectListener listener;
    List itemViews;

    public ThirdpartyLoginBar(Context context, List list, PlatformSelectListener clickListener) {
        super(context);
        this.platforms = list;
        this.listener = clickListener;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        final int platformCount = getPlatformCount();
        // The weight sum equals the number of cells, each weighted 1, so with 4 platforms each
        // cell takes a quarter of the width.
        setWeightSum(platformCount);
        buildItems(context, platformCount);
    }

    /**
     * Caps the count at six: a list of 8 gives 6 and a list of 3 gives 3, so entries past the
     * sixth get no icon.
     */
    public final int getPlatformCount() {
        return platforms.size() <= 6 ? platforms.size() : 6;
    }

    private void buildItems(Context context, int count) {
        final ResourceStrings resource = ResourceManager.getInstance().getResourceStrings();
        itemViews = new ArrayList();
        int index = 0;
        for (; index < count; index++) {
            final ThirdpartPlatformInfo info = (ThirdpartPlatformInfo) platforms.get(index);
            ImageView imageview = new ImageView(context);
            // A null entry or one without a bitmap still gets a cell, just with an empty image.
            if (info != null && info.getPlatformIconBitmap() != null) {
                Drawable draw = MemoryUtil.createBitmapDrawable(getResources(), info.getPlatformIconBitmap(), null, null);
                resource.transformDrawable(draw);
                imageview.setImageDrawable(draw);
            }
            imageview.setScaleType(ScaleType.FIT_CENTER);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(HORIZONTAL);
            layout.setGravity(Gravity.CENTER);
            // Zero width with weight 1 lets the weights alone split the bar's width.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0F;
            addView(layout, params);

            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // One margin from resources pads all four sides of the icon inside its cell.
            final int margin = (int)ResourceStrings.getDimension(R.dimen.ucaccount_window_login_linear_thirdparty_item_margin_slide);
            params2.setMargins(margin, margin, margin, margin);
            params2.gravity = Gravity.CENTER;

            layout.addView(imageview, params2);
            itemViews.add(imageview);
            imageview.setOnClickListener(new PlatformClickListener(this, info));
        }
    }
}
