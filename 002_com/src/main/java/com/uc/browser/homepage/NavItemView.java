package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The header row of a home card: icon, title and summary, a hot/new badge, and the arrow that
 * shows whether the card is open.
 */
class NavItemView extends LinearLayout {
    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView summaryView;
    protected final ImageView flagView;
    protected final ImageView arrowView;
    private boolean newFlag;
    protected int arrowStyle = ArrowStyle.DEFAULT;
    protected boolean itemSelected;
    protected boolean expanded;

    NavItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        summaryView = new TextView(context);
        summaryView.setSingleLine();
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams summaryParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        summaryParams.leftMargin = summaryParams.rightMargin = FoldingBar.arrowPaddingLeft;
        addView(summaryView, summaryParams);
        flagView = new ImageView(context);
        flagView.setVisibility(View.GONE);
        addView(flagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void setTitle(String title) {
        titleView.setText(title == null ? "" : title);
    }

    void setSummary(String summary) {
        summaryView.setText(summary == null ? "" : summary);
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.INVISIBLE : View.VISIBLE);
    }

    void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    /**
     * A null icon hides the badge.
     */
    void setFlagIcon(Drawable icon) {
        flagView.setImageDrawable(icon);
        flagView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    void setNewFlag(boolean newFlag) {
        this.newFlag = newFlag;
    }

    boolean hasNewFlag() {
        return newFlag;
    }

    void setArrowStyle(int style) {
        this.arrowStyle = style;
        refresh();
    }

    void setItemSelected(boolean selected) {
        this.itemSelected = selected;
        refresh();
    }

    void showExpanded() {
        expanded = true;
        arrowView.setRotation(90f);
    }

    void showCollapsed() {
        expanded = false;
        arrowView.setRotation(0f);
    }

    /**
     * The card was closed from outside the row.
     */
    void onCollapsed() {
        setSelected(false);
        showCollapsed();
    }

    /**
     * Applies the current theme; the plain row has nothing of its own to apply.
     */
    void refresh() {
    }
}
