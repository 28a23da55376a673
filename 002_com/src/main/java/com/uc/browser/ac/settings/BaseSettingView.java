package com.uc.browser.ac.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

/**
 * A settings page built as one centred column: title, image, description, then the set button,
 * each added by the subclass in that order.
 */
abstract class BaseSettingView extends FrameLayout {
    final Context mContext;
    final LinearLayout contentLayout;

    BaseSettingView(Context context) {
        super(context);
        mContext = context;
        ScrollView scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ResourceStrings resources = ResourceManager.getInstance().getResources();
        addTitle(resources);
        addImage(resources);
        addDescription();
        addSetButton(resources);
    }

    abstract void addTitle(ResourceStrings resources);

    abstract void addImage(ResourceStrings resources);

    abstract void addDescription();

    abstract void addSetButton(ResourceStrings resources);

    abstract String getTitle();

    /** Adds a centred line of text; size is in pixels. */
    final TextView addText(String text, float size, int color, Typeface typeface, LinearLayout.LayoutParams params) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTextColor(color);
        textView.setTypeface(typeface);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(textView, params);
        return textView;
    }
}
