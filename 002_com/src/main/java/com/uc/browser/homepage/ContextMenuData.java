package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

/**
 * One entry of the recent-history card: its icon and title, and the URL it opens. It is also what
 * the entry's context menu acts on.
 */
final class ContextMenuData extends LinearLayout {
    final MostRecentHistoryView owner;
    final TextView titleView;
    private final ImageView iconView;
    String url;
    /** Set while the pooled entry is being filled again. */
    boolean reset;

    ContextMenuData(MostRecentHistoryView owner, Context context) {
        super(context);
        this.owner = owner;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = (int) ResourceStrings.getDimension(R.dimen.home_page_most_recent_item_view_icon_size);
        int padding = FoldingBar.iconPaddingLeft;
        setPadding(padding, 0, padding, 0);
        iconView = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = padding;
        addView(iconView, iconParams);
        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceStrings.getDimension(R.dimen.home_page_famoussite_textsize));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refresh();
    }

    final void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    final void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    /**
     * Takes the current theme's colours.
     */
    final void refresh() {
        if (FoldingBar.textColors != null) {
            titleView.setTextColor(FoldingBar.textColors);
        }
        setBackgroundColor(ResourceStrings.getColor("homepage_most_recent_history_item_background_color"));
    }
}
