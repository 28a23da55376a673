package com.uc.browser.addon.shortcut;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;

/**
 * The content of the shortcut panel: a scrolling grid of addon tiles, and the add and manager
 * buttons with the count of addon updates. Subclasses lay the parts out in initViews; the grid
 * goes where they call initContentArea, or last.
 */
public abstract class ShortcutPanelBase extends LinearLayout {
    /** Reports the clicks of the panel's buttons, by view id, to extras. */
    final View.OnClickListener clickListener = new PanelClickListener(this);
    ShortcutDataProvider extras;
    /** Takes the clicks of the tiles. */
    View.OnClickListener listener;
    ImageView addIcon;
    ImageView managerIcon;
    ImageView updateNumIcon;
    TextView updateTipsText;
    TextView updateTipsView;
    final ScrollView scrollView;
    final LinearLayout scrollViewParent;
    final GridLayout cellLayout;
    int scrollAreaHeight;
    int contentHeight;
    boolean hiding;
    boolean pendingRefresh;
    private ArrayList<ShortcutItemInfo> items = new ArrayList<ShortcutItemInfo>();
    private int contentWidth;

    public ShortcutPanelBase(Context context) {
        super(context);
        scrollViewParent = new LinearLayout(context);
        scrollViewParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        scrollView = new AbortableScrollView(context);
        scrollViewParent.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        cellLayout = new GridLayout(context);
        scrollView.addView(cellLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        initViews(context);
        if (scrollViewParent.getParent() == null)
            addView(scrollViewParent);
    }

    protected abstract void initViews(Context context);

    protected abstract void applyTheme();

    /** Puts the grid here in the panel. */
    protected void initContentArea(Context context) {
        addView(scrollViewParent);
        adjustMargins(context);
    }

    protected void adjustMargins(Context context) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cellLayout.getLayoutParams();
        params.leftMargin = (int) ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_left);
        params.rightMargin = (int) ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_scrollview_margin_right);
    }

    protected View createAddIconView(Context context) {
        addIcon = new ImageView(context);
        addIcon.setScaleType(ImageView.ScaleType.CENTER);
        return addIcon;
    }

    protected View createAddView(Context context) {
        return createAddIconView(context);
    }

    /** The update badge of the manager button: its image with the count over it. */
    protected View createUpdateTipsView(Context context) {
        FrameLayout tips = new FrameLayout(context);
        updateNumIcon = new ImageView(context);
        tips.addView(updateNumIcon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        updateTipsText = new TextView(context);
        updateTipsText.setGravity(Gravity.CENTER);
        tips.addView(updateTipsText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        updateTipsView = updateTipsText;
        setUpdateCount(0);
        return tips;
    }

    protected View createManagerUpdateView(Context context) {
        return createUpdateTipsView(context);
    }

    /** Shows the number of addon updates on the manager button; none hides the badge. */
    public void setUpdateCount(int count) {
        int visibility = count > 0 ? View.VISIBLE : View.GONE;
        updateNumIcon.setVisibility(visibility);
        updateTipsText.setVisibility(visibility);
        updateTipsText.setText(String.valueOf(count));
    }

    public ViewGroup getItemContainer() {
        return cellLayout;
    }

    public void setPanelSize(int width, int height) {
        setContentSize(width, height);
        onSizeChanged(width, height);
    }

    /** Lays out as many columns of tiles as the width takes. */
    public void setContentSize(int width, int height) {
        contentWidth = width;
        scrollAreaHeight = height;
        int cell = (int) (ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_cell_width)
                + ResourceStrings.getDimension(R.dimen.addon_shortcut_panel_cell_width_gap));
        int columns = cell > 0 ? Math.max(1, width / cell) : 1;
        cellLayout.removeAllViews();
        cellLayout.setColumnCount(columns);
        refresh();
    }

    public void onSizeChanged(int width, int height) {
        contentHeight = height;
    }

    public void prepareShow() {
        hiding = false;
    }

    /** Shows the items; while the panel is hiding, the change waits for the next show. */
    public void setItems(ArrayList<ShortcutItemInfo> items, boolean refreshNow) {
        this.items = items;
        if (hiding && refreshNow)
            pendingRefresh = true;
        else
            refresh();
    }

    /** Makes the tiles of the items again. */
    public void refresh() {
        cellLayout.removeAllViews();
        for (ShortcutItemInfo item : items) {
            ShortcutPanelContainer tile = new ShortcutPanelContainer(getContext());
            tile.setTag(item);
            tile.bindData(item.title, item.icon, item.overlay);
            tile.setOnClickListener(listener);
            cellLayout.addView(tile);
        }
    }

    public void onThemeChanged() {
        applyTheme();
    }

    public void onDestroyed() {
        cellLayout.removeAllViews();
    }
}
