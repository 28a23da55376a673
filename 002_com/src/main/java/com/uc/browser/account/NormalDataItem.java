/*
 * Row view with an optional left icon, an optional right icon, a title and a subtitle. init
 * inflates the layout and hides the parts that the style or the empty texts do not use; updateView
 * sets icons, sizes and colors; bind sets new texts. Style 21 hides the left icon, 22 the right
 * icon, and 23 both.
 */
package com.uc.browser.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.text.StringUtils;

public final class NormalDataItem extends AccountBaseView {

    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * Create a new NormalDataItem
     *
     * @param ctx the context
     * @param item  the item data
     */
    public NormalDataItem(Context ctx, DataItem item) {
        super(ctx, item);
        // The layout is built here, so later calls such as bind can reach the text views.
        init();
    }

    @Override
    protected final void init() {
        // The layout is attached to this view.
        LayoutInflater.from(context).inflate(R.layout.data_presentation_normal_item, this, true);

        leftIcon = (ImageView) findViewById(R.id.iv_data_presentation_item_left_icon);
        if (21 == data.layoutStyle || 23 == data.layoutStyle) {
            leftIcon.setVisibility(View.GONE);
        }

        rightIcon = (ImageView) findViewById(R.id.iv_data_presentation_item_right_icon);
        if (22 == data.layoutStyle || 23 == data.layoutStyle) {
            rightIcon.setVisibility(View.GONE);
        }
        // Position 31 hides the whole row; AccountScrollView then makes it non-clickable.
        if(31 == getData().position){
            this.hide();
        }

        titleView = (TextView) findViewById(R.id.tv_data_presentation_item_title);
        subtitleView = (TextView) findViewById(R.id.tv_data_presentation_item_subtitle);
        // An empty title or subtitle hides its view; bind can set text on a hidden view, but it
        // stays hidden.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (StringUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(subtitle);
        }
    }

    @Override
    protected final void updateView() {
        ResourceStrings res = ResourceManager.getInstance().getResources();
        // Uses the same style checks as init, so only visible icons get drawables.
        if (21 != data.layoutStyle && 23 != data.layoutStyle) {
            leftIcon.setImageDrawable(res.getDrawable(data.iconName));
            leftIcon.setScaleType(ScaleType.CENTER_INSIDE);
        }

        if (22 != data.layoutStyle && 23 != data.layoutStyle) {
            rightIcon.setImageDrawable(res.getDrawable(data.rightIconName));
            rightIcon.setScaleType(ScaleType.CENTER_INSIDE);
        }

        // Sizes come from dimensions in pixels, so they are applied as pixel units.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_title));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.ucaccount_window_center_item_textsize_subtitle));
        titleView.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_title_text"));
        subtitleView.setTextColor(ResourceStrings.getColor("ucaccount_window_center_item_subtitle_text"));
    }

    /**
     * Expects a String array: two values set title and subtitle, for example the last sync time
     * and sync description; any other length sets the title only. A wrong type or an empty array
     * is caught and leaves the row unchanged.
     */
    @Override
    protected final void bind(Object val) {
        if (null == val) {
            return;
        }
        try {
            String[] vals = (String[]) val;
            if (2 == vals.length) {
                titleView.setText(vals[0]);
                subtitleView.setText(vals[1]);
            } else {
                titleView.setText(vals[0]);
            }
        } catch (Exception e) {
        }
    }

}
