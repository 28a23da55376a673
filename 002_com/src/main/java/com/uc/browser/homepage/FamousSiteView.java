/*
 * A grid of famous sites for the home page, built on GridLayoutView. A HomeGridConfig, or a
 * CompactGridConfig in the international version, supplies the columns, rows and a display mode.
 * updateLayout copies those counts into the grid before each measure. applyLayoutMode sets item
 * and view padding and, in modes 0 and 1, the view height; in those modes dispatchDraw also draws
 * lines between cells. After each layout, a task checks one second later whether the mode has
 * changed and requests a new layout if it has. Clicks and long clicks on sites hand the site URL
 * to the listener.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.SettingModel;
import com.uc.browser.homepage.famoussite.FamousSite;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.GridLayoutView;

import java.util.List;

public final class FamousSiteView extends GridLayoutView implements View.OnClickListener, View.OnLongClickListener {
    /**
     * The site entries. While this is null or empty, updateLayout leaves the grid's previous
     * counts in place.
     */
    List items;
    /**
     * Created lazily; read it through getLayout, never directly.
     */
    private HomeGridConfig layout;
    /**
     * While null, clicks and long clicks are dropped.
     */
    ItemActionListener listener;
    /**
     * A single instance, so the removeCallbacks call in onLayout can cancel a pending check.
     */
    private Runnable relayoutTask = new RelayoutTask(this);
    int iconPaddingRight;
    /** Edge of a site's icon, in pixels. */
    int iconSize;
    /** False from new items until the grid has computed its columns and rows for them. */
    boolean itemsLaidOut;
    /** Set in the portrait modes (0 and 1), where lines part the cells of the grid. */
    boolean portraitMode = true;
    /** Draws those lines; its colour comes from the theme. */
    final Paint gridLinePaint = new Paint();
    /**
     * The item that was last long-clicked; it is stored even when it has no site or there is no
     * listener.
     */
    HomepageController pressedItem;

    public FamousSiteView(Context context) {
        super(context);
        ResourceManager.getInstance().getResourceStrings();
        if (SettingModel.isInternationalVersion()) {
            this.iconPaddingRight = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingright_intl);
            this.iconSize = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_width_intl);
        } else {
            this.iconSize = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_width);
            this.iconPaddingRight = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingright);
        }
        // Only the inland version overrides the grid's item width; the international one keeps the
        // inherited value.
        if (!SettingModel.isInternationalVersion()) {
            this.itemWidth = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_item_width_for_inland_version);
        }
    }

    /**
     * The config type is chosen from the version flag on the first call; later calls return the
     * same object.
     */
    final HomeGridConfig getLayout() {
        if (this.layout == null) {
            if (SettingModel.isInternationalVersion()) {
                this.layout = new CompactGridConfig();
            } else {
                this.layout = new HomeGridConfig();
            }
        }
        return this.layout;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The counts must be in place before the superclass measures, or it would measure with
        // stale columns and rows.
        updateLayout();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Re-check the layout mode shortly after each layout pass.
        removeCallbacks(this.relayoutTask);
        // Any newer layout cancels and restarts the one-second wait, so the check runs once layout
        // has settled.
        postDelayed(this.relayoutTask, 1000L);
    }

    /**
     * computeLayout runs before the getters so they return fresh counts.
     */
    final void updateLayout() {
        if (this.items != null && this.items.size() != 0) {
            HomeGridConfig gridConfig = getLayout();
            gridConfig.computeLayout();
            int columns = gridConfig.getColumns();
            int rows = gridConfig.getRows();
            this.columns = columns;
            this.rows = rows;
            int wideColumns = gridConfig.getWideColumns();
            int wideRows = gridConfig.getWideRows();
            this.wideColumns = wideColumns;
            this.wideRows = wideRows;
            this.itemsLaidOut = true;
        }
    }

    @Override
    protected final int measureLayoutHeight() {
        // Stores the config's current mode from updateMode. RelayoutTask later compares a fresh
        // mode against this stored value.
        this.layoutValue = getLayout().updateMode();
        return this.layoutValue;
    }

    /**
     * The mode stored at the last height measurement.
     */
    final int getLayoutValue() {
        return this.layoutValue;
    }

    /**
     * Calling this also refreshes the stored mode.
     */
    public final int getLayoutHeight() {
        return measureLayoutHeight();
    }

    /**
     * Item padding only reaches FamousSiteTextView children that already exist, so call this after
     * the items are added. A mode other than 0, 1 or 2 leaves item padding and portraitMode
     * unchanged.
     */
    public final void applyLayoutMode() {
        updateLayout();
        int mode = getLayout().getDisplayMode();
        int leftPadding = 0;
        int rightPadding = 0;
        // Each case picks the icon's left padding and the text's right padding for its mode and
        // version. The right padding is the same in all three modes.
        switch (mode) {
            case 0:
                ResourceManager.getInstance().getResourceStrings();
                if (SettingModel.isInternationalVersion()) {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_intl);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_text_paddingright_intl);
                } else {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingleft);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_text_paddingright);
                }
                applyItemPadding(leftPadding, rightPadding);
                this.portraitMode = true;
                break;
            case 1:
                ResourceManager.getInstance().getResourceStrings();
                if (SettingModel.isInternationalVersion()) {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_portrait_layout_of_landacape_intl);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_text_paddingright_intl);
                } else {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_portrait_layout_of_landacape);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_text_paddingright);
                }
                applyItemPadding(leftPadding, rightPadding);
                this.portraitMode = true;
                break;
            case 2:
                ResourceManager.getInstance().getResourceStrings();
                if (SettingModel.isInternationalVersion()) {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_landscape_layout_of_landacape_intl);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_text_paddingright_intl);
                } else {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_icon_paddingleft_landscape_layout_of_landacape);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_text_paddingright);
                }
                applyItemPadding(leftPadding, rightPadding);
                this.portraitMode = false;
                break;
        }
        // The view padding follows the same mode; any other mode sets all four sides to 0.
        applyPadding(mode);
        switch (mode) {
            case 0:
            case 1:
                int itemHeight;
                ResourceManager.getInstance().getResourceStrings();
                int defaultItemHeight = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_item_height);
                // The three-column height applies only to a grid of 4 columns and 3 rows. With 3
                // rows and a 60 px item height, the view becomes 180 px tall.
                if (this.columns != 4 || this.rows != 3) {
                    itemHeight = defaultItemHeight;
                } else {
                    itemHeight = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_item_height_three_column);
                }
                // The height is written only when the view already has layout params.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = itemHeight * this.rows;
                    setLayoutParams(layoutParams);
                }
                return;
            // Landscape mode 2 and any unknown mode keep the current height.
            case 2:
            default:
                return;
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // No lines are drawn in landscape mode or when there are no children.
        if (!portraitMode || count == 0) {
            return;
        }
        // A line under each row but the last, and one between neighbours in a row.
        int columnCount = Math.max(1, this.columns);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i + columnCount < count) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), gridLinePaint);
            }
            if (i % columnCount != columnCount - 1 && i + 1 < count) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), gridLinePaint);
            }
        }
    }

    /**
     * In the portrait modes both versions share the top and bottom padding; landscape mode 2 uses
     * one set for both versions.
     */
    final void applyPadding(int mode) {
        int leftPadding = 0;
        int topPadding = 0;
        int rightPadding = 0;
        int bottomPadding = 0;
        ResourceManager.getInstance().getResourceStrings();
        switch (mode) {
            case 0:
            case 1:
                if (SettingModel.isInternationalVersion()) {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingleft_intl);
                    topPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingtop);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingright_intl);
                    bottomPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingbottom);
                    break;
                } else {
                    leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingleft);
                    topPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingtop);
                    rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingright);
                    bottomPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingbottom);
                    break;
                }
            case 2:
                leftPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingleft_landscape);
                topPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingtop_landscape);
                rightPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingright_landscape);
                bottomPadding = (int) ResourceStrings.getDimension(R.dimen.home_page_famoussite_paddingbottom_landscape);
                break;
        }
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
    }

    /**
     * Only FamousSiteTextView children are padded, and their top and bottom padding become 0.
     */
    private void applyItemPadding(int left, int right) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof FamousSiteTextView) {
                child.setPadding(left, 0, right, 0);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Only HomepageController children carry a site; clicks on any other view are ignored.
        if (v instanceof HomepageController) {
            HomepageController controller = (HomepageController) v;
            FamousSite entry = controller.getPageAdapter();
            if (entry != null && this.listener != null) {
                this.listener.onItemClick(entry.url);
            }
        }
    }

    @Override
    public final boolean onLongClick(View v) {
        if (v instanceof HomepageController) {
            this.pressedItem = (HomepageController) v;
            FamousSite entry = this.pressedItem.getPageAdapter();
            if (entry != null && this.listener != null) {
                this.listener.onItemLongClick(entry.url);
            }
        }
        // Always returns true, so the long click is consumed even for views that are not site
        // items.
        return true;
    }
}
