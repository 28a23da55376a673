/*
 * Serves as the base for video list windows that switch between a normal mode and an edit mode,
 * each with its own toolbar. refreshToolbar rebuilds the toolbar from windowMode and from the
 * subclass counts getItemCount and getCheckedCount. Toolbar clicks are routed by item id to the
 * five ToolbarActionListener methods. Selected items are kept as strings in selectedItems. The
 * class also listens for image loads, theming each loaded bitmap, and provides shared
 * DisplayImageOptions with a themed default image.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.uc.framework.ToolbarWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.system.SystemUtils;
import com.uc.util.text.StringUtils;
import com.uc.util.ui.ViewUtils;
import com.uc.widget.toolbar.ToolbarItem;
import com.uc.widget.toolbar.ToolbarItemList;

import java.util.ArrayList;
import java.util.List;

public abstract class MyVideoSelectWindow extends ToolbarWindow implements ImageLoadingListener {

    /**
     * Holds ListMode.NORMAL or ListMode.EDIT for refreshToolbar. Any other value leaves the
     * toolbar empty after a refresh.
     */
    int windowMode;

    private ToolbarItemList toolbar;
    private ToolbarItem primaryItem;
    private ToolbarItem secondaryItem;
    private ToolbarItem tertiaryItem;
    private ToolbarItem batchItem;
    private ToolbarItem selectAllItem;
    
    ToolbarActionListener actionListener;
    /**
     * Holds item strings. toggleItem and selectItem add an item only when it is absent, so each
     * item appears at most once.
     */
    List selectedItems;
    private DisplayImageOptions imageOptions;
    
    private View contentView;
    private View headerView;
    private TextView titleView;

    public MyVideoSelectWindow(Context context, WindowListener listener) {
        super(context, listener);

        windowMode = ListMode.NORMAL;
        actionListener = null;
        selectedItems = new ArrayList();
        
        SystemUtils.ensureReady();
        // The shared ImageLoader is initialised only once. Later windows reuse that first
        // configuration: FIFO task order, and no multiple sizes of one image kept in memory.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.FIFO).build();
            ImageLoader.getInstance().init(config);
        }

        // This runs before the toolbar items exist, so it must not call refreshToolbar.
        onThemeChange();
        
        // Items are built with ids 30063 to 30067, which onToolbarItemClick switches on, so the
        // ids here and the cases there must stay in step.
        toolbar = new ToolbarItemList();
        primaryItem = new ToolbarItem
            (mContext, 30064, null, null, "");
        secondaryItem = new ToolbarItem
            (mContext, 30063, null, null, "");

        selectAllItem = new ToolbarItem
            (mContext, 30067, null, null, "");
        batchItem = new ToolbarItem
            (mContext, 30065, null, null, "");
        tertiaryItem = new ToolbarItem
            (mContext, 30066, null, null, "");
    }
    
    @Override
    protected final View createContentView() {
        // Stored so that setTitle and onThemeChange can reach the created views.
        contentView = super.createContentView();
        return contentView;
    }

    @Override
    protected final View createHeaderView() {
        headerView = super.createHeaderView();
        return headerView;
    }

    /** Shows the title in the header over the content. */
    public void setTitle(String title) {
        // The title view is created once, on the first call, and only if the header is a
        // ViewGroup. Otherwise the call changes nothing. The 12 dp padding is scaled by density,
        // e.g. 24 px at density 2.
        if (titleView == null && headerView instanceof ViewGroup) {
            titleView = new TextView(getContext());
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setTextColor(ResourceStrings.getColor("my_video_home_page_window_item_text_title_color"));
            ((ViewGroup) headerView).addView(titleView);
        }
        if (titleView != null)
            titleView.setText(title);
    }

    public final void refreshToolbar() {
        // Items are cleared and re-added on each call so the toolbar mirrors the current mode and
        // counts. The new group is then handed to the toolbar.
        toolbar.clearItems();

        ResourceManager.getInstance().getResources();
        if (windowMode == ListMode.NORMAL) {
            String primaryText = ResourceStrings.getString(1922);
            primaryItem.setText(primaryText);
            // The primary item is enabled only while at least one item is checked.
            if (getCheckedCount() <= 0) {
                primaryItem.setEnabled(false);
            } else {
                primaryItem.setEnabled(true);
            }
            toolbar.addItem(primaryItem);

            String secondaryText = ResourceStrings.getString(1924);
            secondaryItem.setText(secondaryText);
            toolbar.addItem(secondaryItem);
        } else if (windowMode == ListMode.EDIT) {
            String selectAllTxt;
            // Text 1927 is used only when something is checked and everything is checked, e.g. 5
            // of 5. Both 0 of 0 and 3 of 5 give 1926.
            if (getCheckedCount() <= 0
                || getCheckedCount() != getItemCount()) {
                selectAllTxt = ResourceStrings.getString(1926);
            } else {
                selectAllTxt = ResourceStrings.getString(1927);
            }
            selectAllItem.setText(selectAllTxt);
            // Enabled while the list holds items, none checked yet included: the windows give that
            // total as either count (LocalVideoController as getCheckedCount, BaseView as getItemCount).
            if (getCheckedCount() <= 0 && getItemCount() <= 0) {
                selectAllItem.setEnabled(false);
            } else {
                selectAllItem.setEnabled(true);
            }
            toolbar.addItem(selectAllItem);

            String batchOpText = ResourceStrings.getString(1925);
            // The placeholder in 1925 is filled with the item count, e.g. "5". The batch item is
            // disabled when that count is zero or less.
            String batchOpTxt = ViewUtils.replaceStringPlaceholders
                                            (batchOpText, new String[]{String.valueOf(getItemCount())});
            batchItem.setText(batchOpTxt);
            if (getItemCount() <= 0) {
                batchItem.setEnabled(false);
            } else {
                batchItem.setEnabled(true);
            }
            toolbar.addItem(batchItem);

            String tertiaryTxt = ResourceStrings.getString(1923);
            tertiaryItem.setText(tertiaryTxt);
            toolbar.addItem(tertiaryItem);
        }

        getToolbar().setItemGroup(toolbar);
    }

    @Override
    public final void onToolbarItemClick(ToolbarItem button) {
        // With no listener set, the click is ignored entirely, including the superclass handling.
        if (actionListener != null) {
            switch (button.itemId) {
                case 30063:
                    actionListener.onSecondaryAction();
                    break;
                case 30064:
                    actionListener.onPrimaryAction();
                    break;
                case 30065:
                    actionListener.onBatchAction();
                    break;
                case 30066:
                    actionListener.onTertiaryAction();
                    break;
                case 30067:
                    actionListener.onSelectAllAction();
                    break;
                default:
                    // do nothing
            }
            super.onToolbarItemClick(button);
        }
    }

    public void setWindowMode(int mode) {
        // onWindowModeChanged runs only on a real change, so setting the same mode again does
        // nothing.
        if (windowMode != mode) {
            windowMode = mode;
            onWindowModeChanged();
        }
    }

    protected void onWindowModeChanged() {
    }

    public final boolean isItemSelected(String item) {
        return selectedItems.contains(item);
    }

    public final void toggleItem(String item) {
        // A null or empty string is ignored. Any other item flips between selected and unselected.
        if (!StringUtils.isEmpty(item)) {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
        }
    }
    
    public final void selectItem(String item) {
        // Repeated calls keep a single entry. Unlike toggleItem, empty strings are not filtered
        // out.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }
    
    public final void deselectItem(String item) {
        selectedItems.remove(item);
    }
    
    public final void clearSelection() {
        selectedItems.clear();
    }

    public final int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Compares the subclass counts, not selectedItems, so 0 checked of 0 items returns true.
     */
    public final boolean isAllSelected() {
        return (getCheckedCount() == getItemCount());
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        ResourceManager.getInstance().getResources();
        // The header is still null when this runs from the constructor, so the colour is applied
        // only once the header exists.
        if (headerView != null) {
            int t = ResourceStrings.getColor("my_video_function_window_background_color");
            headerView.setBackgroundColor(t);
        }
    }

    protected final DisplayImageOptions getImageOptions() {
        // Built on first use and then reused. It caches in memory and on disk, and shows the
        // themed default image while loading and on failure.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(getDefaultImage()).showImageOnFail(getDefaultImage()).build();
        }

        return imageOptions;
    }

    protected static Drawable getDefaultImage() {
        Drawable defaultImage = ResourceManager.getInstance().getResources()
            .getDrawable("video_icon_default.png");
        return MyVideoTextUtils.applyTheme(defaultImage);
    }

    @Override
    public final void onLoadingComplete(String s, View v, Bitmap b) {
        // Only an ImageView target receives the bitmap, wrapped in a BitmapDrawable and passed
        // through applyTheme. Other views are left unchanged, and the start, failure and cancel
        // callbacks do nothing.
        if (v instanceof ImageView) {
            BitmapDrawable drawable = 
                new BitmapDrawable(mContext.getResources(), b);
            ((ImageView) v).setImageDrawable(MyVideoTextUtils.applyTheme(drawable));
        }
    }

    @Override
    public final void onLoadingStarted(String s, View v) {
    }

    @Override
    public final void onLoadingFailed(String s, View v, FailReason reason) {
    }

    @Override
    public final void onLoadingCancelled(String s, View v) {
    }

    @Override
    public void draw(Canvas canvas) {
        // Each of these view callbacks sets drawState to 1 before delegating to the superclass.
        drawState = 1;
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawState = 1;
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        drawState = 1;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        drawState = 1;
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * refreshToolbar and isAllSelected read these two counts. Each subclass decides what each one
     * counts.
     */
    public abstract int getItemCount();

    public abstract int getCheckedCount();
}
