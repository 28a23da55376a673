/*
 * A folding bar that lists up to eight recent history entries, or an empty-state icon and text
 * when there are none. createDefaultBackground builds its views on the first click and pre-creates
 * eight reusable rows. setHistoryItems and refreshItemView use those views, so they must run after
 * it. setHistoryItems fills rows from HistoryItemData and sums their heights into contentHeight.
 * It then appends a transparent spacer so the container reaches the bottom of the page.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.MelvaLor.model.IconCache;
import com.MelvaLor.shellnetwork.URLUtil;
import com.uc.browser.history.HistoryItemData;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 浏览足迹的显示条目
 */
public final class MostRecentHistoryView extends FoldingBar {
    private Context context;
    /**
     * Root returned by getView. It holds listLayout and the spacer and is given the summed content
     * height.
     */
    private HistoryListContainer container;
    private LinearLayout listLayout;
    private LinearLayout emptyLayout;
    /**
     * 最近浏览历史条目
     */
    private ArrayList items;
    private View spacer;
    /**
     * Reused for the spacer; only its height changes on each fill.
     */
    private LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    /**
     * Set at the start of the lazy build so the views are created only once. refreshItemView skips
     * its theme work until it is true.
     */
    private boolean initialized;
    /**
     * Row click callback read by MostRecentClickListener; while it is null, row clicks do nothing.
     */
    MostRecentCallback clickListener;
    private android.widget.LinearLayout.LayoutParams emptyParams;
    private ImageView emptyIcon;
    private TextView emptyText;
    /**
     * 纪录当前高度
     */
    private int contentHeight = 0;
    /**
     * A single instance is shared by every row.
     */
    private View.OnClickListener itemClickListener = new MostRecentClickListener(this);

    public MostRecentHistoryView(Context context, FoldingBarHost host) {
        super(context, host, null);
        this.context = context;
    }


    /**
     * 懒加载: 首次调用时创建列表和空记录提示的视图
     */
    final void createDefaultBackground() {
        if (!initialized) {
            initialized = true;
            container = new HistoryListContainer(context);
            container.setOrientation(LinearLayout.VERTICAL);
            // 最近浏览历史列表布局
            listLayout = new LinearLayout(context);
            listLayout.setOrientation(LinearLayout.VERTICAL);
            // The rows must exist before setHistoryItems below, which takes them by index.
            createPressedBackground();

            // 空记录提示布局
            ResourceManager.getInstance().getResourceStrings();
            emptyLayout = new LinearLayout(context);
            emptyLayout.setOrientation(LinearLayout.VERTICAL);
            // Top margin above the empty icon; the text gets its own top margin further down.
            int topPadding = (int)ResourceStrings.getDimension(R.dimen.home_page_most_recent_empty_view_top_padding);
            emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            emptyParams.gravity = Gravity.CENTER;
            emptyParams.setMargins(0, topPadding, 0, 0);
            emptyIcon = new ImageView(context);
            int tipsTopPadding = (int)ResourceStrings.getDimension(R.dimen.home_page_most_recent_empty_view_tips_top_padding);
            emptyText = new TextView(context);
            ResourceManager.getInstance().getResourceStrings();
            String empty = ResourceStrings.getString(1183);
            emptyText.setText(empty);
            emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_page_most_recent_empty_view_text_size));
            emptyLayout.addView(emptyIcon, emptyParams);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.topMargin = tipsTopPadding;
            textParams.gravity = Gravity.CENTER;
            emptyLayout.addView(emptyText, textParams);
            // Starts in the empty state, then applies theme colors now that initialized is true.
            setHistoryItems(null);
            refreshItemView();
        }
    }


    /**
     * An open card shows the history, so it follows each change of it.
     */
    final boolean shouldRefresh() {
        return isExpanded();
    }

    @Override
    public final void onClick(View view) {
        // Builds the views before the base class handles the click.
        createDefaultBackground();
        super.onClick(view);
    }


    @Override
    public final void refreshItemView() {
        super.refreshItemView();
        // Before the lazy build the rows and empty views are null, so only the base refresh runs.
        if (initialized) {
            Iterator iterator = items.iterator();
            // 刷新各条目的显示
            while (iterator.hasNext()) {
                // All eight rows are refreshed, including those not currently added to the list.
                ContextMenuData item = (ContextMenuData)iterator.next();
                item.refresh();
            }
            
            ResourceStrings res = ResourceManager.getInstance().getResourceStrings();
            int color = ResourceStrings.getColor("homepage_most_recent_history_item_background_color");
            listLayout.setBackgroundColor(color);
            Drawable drawable = res.getDrawable("no_most_recent_history.png");
            emptyIcon.setBackgroundDrawable(drawable);
            emptyText.setTextColor(ResourceStrings.getColor("homepage_most_recent_history_empty_textcolor"));
        }
    }


    /**
     * 预先创建8个浏览历史条目视图
     */
    private void createPressedBackground() {
        items = new ArrayList(8);
        for (int i = 0; i < 8; i++) {
            ContextMenuData item = new ContextMenuData(this, context);
            items.add(item);
        }
    }


    /**
     * 设置浏览历史item条目
     * @param historyItems 浏览历史条目
     */
    public final void setHistoryItems(List historyItems) {
        // Clears the old rows and height; the pooled row views are reused, so each one is reset
        // before it is filled.
        listLayout.removeAllViews();
        contentHeight = 0;
        int itemH = getContext().getResources().getDimensionPixelSize(R.dimen.folding_bar_height);
        // A null list and an empty list both show the empty layout at its fixed height.
        if (historyItems == null || historyItems.size() == 0) {
            // 无足迹
            int emptyPadding = (int)getResources().getDimension(R.dimen.home_page_most_recent_empty_view_height);
            listLayout.addView(emptyLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, emptyPadding));
            contentHeight = emptyPadding;
        } else {
            int index = 0;
            Iterator iterator = historyItems.iterator();
            // At most eight rows are shown and later entries are ignored. For example, 12 valid
            // entries give 8 rows and a contentHeight of 8 * itemH.
            while (iterator.hasNext() && index < 8) {
                ContextMenuData item = (ContextMenuData)items.get(index);
                if (item == null) {
                    return;
                }
                // 重置条目状态
                item.reset = true;
                item.setTitle(null);
                item.url = null;
                item.setOnClickListener(null);
                item.setOnLongClickListener(null);
                item.setIcon(null);
                
                HistoryItemData historyItem = (HistoryItemData)iterator.next();
                String itemTitle;
                // A blank or whitespace-only name falls back to a URL built from the original URL.
                // If that is blank too, the entry is skipped without advancing index, so the same
                // row takes the next entry.
                if (historyItem.getName() == null || historyItem.getName().trim().length() == 0) {
                    itemTitle = URLUtil.getValidUrl(historyItem.getOriginalUrl());
                    if (itemTitle == null || itemTitle.trim().length() == 0) {
                        continue;
                    }
                } else {
                    itemTitle = historyItem.getName();
                }
                item.setTitle(itemTitle);
                item.url = historyItem.getOriginalUrl();
                item.setOnClickListener(itemClickListener);
                // A new long-click listener is created on every fill, unlike the shared click
                // listener.
                item.setOnLongClickListener(new MostRecentLongClickListener(this));
                
                Drawable leftDrawable = null;
                // The icon is looked up by the entry's url, while clicks carry its original url.
                String path = IconCache.getInstance().getIconPath(historyItem.getUrl());
                // The default icon stays unless a cached path exists and resolves to a drawable.
                Drawable drawable = ResourceManager.getInstance().getResourceStrings().getDrawable("homepage_navigation_most_recent_left_icon.png");
                leftDrawable = drawable;
                if (path != null && path.length() > 0 && (drawable = ResourceManager.getInstance().getResourceStrings().getDrawable(path)) != null) {
                    leftDrawable = drawable;
                }
                item.setIcon(leftDrawable);
                listLayout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemH));
                contentHeight += itemH;
                index++;
            }
        }
        // The container gets the total list height before its children are rebuilt.
        container.contentHeight = contentHeight;
        container.removeAllViews();
        container.addView(listLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        int barH = getContext().getResources().getDimensionPixelSize(R.dimen.folding_bar_height);
        // The spacer fills the page below the bar and the list. Example: page 800, bar 60 and
        // three 60 px rows give 800 - 60 - 180 = 560.
        int spacerH = HomepageMetrics.getPageHeight() - barH - contentHeight;
        // contentHeight stays 0 only when every entry was skipped, leaving an empty list with no
        // spacer.
        if (contentHeight > 0) {
            if (spacer == null) {
                // Created once and reused, and transparent.
                spacer = new ImageView(context);
                spacer.setBackgroundColor(Color.TRANSPARENT);
            }
            spacerParams.height = spacerH;
            // container.removeAllViews above detached the spacer, so adding the same view again is
            // allowed.
            container.addView(spacer, spacerParams);
        }
    }


    @Override
    public final View getView() {
        // Null until createDefaultBackground has run.
        return container;
    }
}
