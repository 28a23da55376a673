/*
 * Builds the set-default-browser page by filling hooks that BaseSettingView declares. It adds a
 * version-dependent screenshot, a bold description and a set-now button, each sized to the
 * default_browser_setting_content_width dimension and added to the inherited contentLayout. The
 * title hook adds nothing, and getTitle returns string 872. Button clicks go to
 * DefaultBrowserClickListener, which passes the choice to DefaultBrowserManager.
 */
package com.uc.browser.ac.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.CacheCleaner;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtil;
import com.uc.widget.TextButton;

public final class DefaultBrowserSettingView extends BaseSettingView {
    public DefaultBrowserSettingView(Context context) {
        super(context);
    }

    /**
     * Adds nothing, so this view puts no title row into its content.
     */
    @Override
    final void addTitle(ResourceStrings resources) {
    }

    @Override
    final void addImage(ResourceStrings resourceStrings) {
        Context context = this.getContext();
        Resources resources = context.getResources();
        ImageView imageView = new ImageView(mContext);
        // The image sits alone in this vertical column, and the column is what goes into
        // contentLayout.
        LinearLayout layout = new LinearLayout(context);
        // The outer column is as wide as the content and fills the height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_width), FrameLayout.LayoutParams.MATCH_PARENT);
        // The image is centred in one column.
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);

        Drawable drawable;
        int imageWidth;
        // Older systems get the screenshot made for Android below 4.1.2
        if (SystemUtil.isBelowAndroid412() || Build.VERSION.SDK_INT < 16) {
            drawable = resourceStrings.getDrawable("default_browser_setting_below_4_1_2.png");
            // Both branches use the same width, so only the drawable depends on the version check.
            // SDK_INT below 16 means a release before Android 4.1.
            imageWidth = (int) ResourceStrings.getDimension(R.dimen.default_browser_setting_content_width);
        } else {
            drawable = resourceStrings.getDrawable("default_browser_setting_above_4_1_2.png");
            imageWidth = (int) ResourceStrings.getDimension(R.dimen.default_browser_setting_content_width);
        }
        imageView.setImageDrawable(drawable);
        // The image height follows the drawable.
        layout.addView(imageView, new LinearLayout.LayoutParams(imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The column is added with the width-by-full-height params built at the start of the
        // method.
        this.contentLayout.addView(layout, layoutParams);
    }

    @Override
    final void addDescription() {
        Resources resources = this.getContext().getResources();
        // String 1599 is the description text. The text size is a resource pixel size passed on as
        // a float.
        String text = ResourceStrings.getString(1599);
        float textSize = (float) resources.getDimensionPixelSize(R.dimen.default_browser_setting_message_text_size);
        int textColor = ResourceStrings.getColor("ua_switcher_description_title_color");
        Typeface typeface = Typeface.DEFAULT_BOLD;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_width), LinearLayout.LayoutParams.MATCH_PARENT);
        // The space below the text comes from the content_top_margin dimension.
        layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_top_margin);
        this.addText(text, textSize, textColor, typeface, layoutParams);
    }

    @Override
    final void addSetButton(ResourceStrings resourceStrings) {
        Resources resources = this.getContext().getResources();
        String text = ResourceStrings.getString(873);
        TextButton button = new TextButton(this.getContext());
        // The background holds two 9-patch images keyed by view state: pressed-and-enabled is
        // registered first, then enabled.
        CacheCleaner background = new CacheCleaner();
        background.addState(View.PRESSED_ENABLED_STATE_SET, resourceStrings.getDrawable("default_browser_setting_btn_set_now_pressed.9.png"));
        background.addState(View.ENABLED_STATE_SET, resourceStrings.getDrawable("default_browser_setting_btn_set_now_normal.9.png"));
        button.setBackgroundDrawable(background);
        button.setText(text);
        // The pixel size is used as is and not scaled again.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) resources.getDimensionPixelSize(R.dimen.default_browser_setting_setting_btn_set_now_text_size));
        button.setTextColor(ResourceStrings.getColor("default_browser_setting_btn_text_color"));
        // Each click goes to DefaultBrowserClickListener.
        button.setOnClickListener(new DefaultBrowserClickListener(this));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The gap above the button comes from the content_bottom_margin dimension.
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.default_browser_setting_content_bottom_margin);
        this.contentLayout.addView(button, layoutParams);
    }

    @Override
    public final String getTitle() {
        // String 872 is the page title, and string 873 labels the set-now button.
        return ResourceStrings.getString(872);
    }
}
