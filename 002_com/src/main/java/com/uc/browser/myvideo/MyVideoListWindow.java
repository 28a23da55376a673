/*
 * A window listing video entries that swaps between an empty placeholder and a list inside
 * contentLayout. The ListView is built once by createListView and cached in listView; it is fed by
 * TitleItemAdapter and EpisodeItemAdapter, with this class acting as the ListDataProvider over
 * items. setItems replaces the data and refreshes an existing list, and setWindowMode pushes edit
 * mode to the rows already on screen.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.list.EditableItemView;
import com.uc.util.list.ListDataProvider;
import com.uc.util.list.ListViewBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MyVideoListWindow extends MyVideoSelectWindow implements ListDataProvider {

    ListView listView = null;
    com.uc.browser.myvideo.view.MyVideoEmptyView emptyView = null;

    final List items = new ArrayList();

    AdapterView.OnItemClickListener itemClickListener = null;

    public MyVideoListWindow(Context context, WindowListener abstractWindow) {
        super(context, abstractWindow);
        ResourceManager.getInstance().getResources();
        setTitle(ResourceStrings.getString(1896));
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
    }

    public final void showEmptyView() {
        // Both views are detached first, and listView is nulled so that the next showListView
        // builds a fresh list instead of reusing the old one.
        if (emptyView != null && emptyView.getParent() != null)
            contentLayout.removeView(emptyView);
        if (listView != null && listView.getParent() != null) {
            contentLayout.removeView(listView);
            listView = null;
        }

        ResourceManager.getInstance().getResources();
        emptyView = new com.uc.browser.myvideo.view.MyVideoEmptyView(mContext);
        emptyView.setText(ResourceStrings.getString(1910));
        emptyView.setPosterUrl("my_video_history_empty.png");
        
        contentLayout.addView(emptyView, createContentLayoutParams());
    }

    /** Shows the list in place of the empty view. */
    final void showListView() {
        // Detaching first is required because a View that still has a parent cannot be added
        // again. createListView then returns the cached list, so the same ListView is re-attached.
        if (emptyView != null && emptyView.getParent() != null)
            contentLayout.removeView(emptyView);
        if (listView != null && listView.getParent() != null)
            contentLayout.removeView(listView);
        contentLayout.addView(createListView(), createContentLayoutParams());
    }

    final ListView createListView() {
        // Only the first call builds the list and later calls return the cached one unchanged, so
        // itemClickListener must be set before then to take effect.
        if (listView == null) {
            ListViewBuilder lb = ListViewBuilder.create(
                    this,
                    new TitleItemAdapter(this),
                    new EpisodeItemAdapter(this));
            lb.scrollBarEnabled = false;

            ResourceManager.getInstance().getResources();
            lb.dividerHeight = (int) ResourceStrings.getDimension(R.dimen.my_video_listview_divider_height);

            lb.fadingEdgeEnabled = false;
            lb.dividerEnabled = true;
            lb.cacheColorHint = 0;
            lb.selector = new ColorDrawable(Color.TRANSPARENT);
            lb.applySettings();

            lb.dividerEnabled = true;
            lb.choiceMode = 0;

            ResourceManager.getInstance().getResources();
            int color = ResourceStrings.getColor("my_video_listview_divider_color");
            lb.divider = new ColorDrawable(color);

            if (itemClickListener != null) {
                lb.onItemClickListener = itemClickListener;
            }

            listView = lb.build(getContext());
        }

        return listView;
    }

    public final void refreshList() {
        // With no list yet nothing is refreshed, and the new items appear when the list is first
        // built.
        if (listView != null) {
            ListView listview = createListView();
            ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
        }
    }

    public final void setItems(List list) {
        // The elements are copied into the window's own list, so passing getItems() itself clears
        // it first and leaves it empty.
        items.clear();
        Iterator iterator = list.iterator();
        do {
            if (!iterator.hasNext())
                break;
            Object obj = iterator.next();
            items.add(obj);
        } while (true);
        refreshList();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getCheckedCount() {
        // Counts the EpisodeItem entries in items without reading any checked flag; other entries,
        // such as titles, are not counted.
        int count = 0;
        if (items != null) {
            Iterator iterator = items.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                Object obj = iterator.next();
                if (obj instanceof com.uc.browser.myvideo.view.EpisodeItem)
                    count++;
            } while (true);
        }
        return count;
    }

    @Override
    public final List getItems() {
        // Returns the live list, not a copy, so changes made by callers reach the adapters.
        return items;
    }

    @Override
    public final void setWindowMode(int mode) {
        super.setWindowMode(mode);
        int i = 0;
        if (listView != null) {
            // getChildCount covers only the rows currently laid out, so rows created after this
            // call are not updated here.
            int count = createListView().getChildCount();
            while (i < count) {
                View view = createListView().getChildAt(i);
                if (view instanceof EditableItemView) {
                    EditableItemView childView = (EditableItemView) view;
                    boolean flag = false;
                    if (ListMode.EDIT == windowMode)
                        flag = true;
                    childView.setEditMode(flag);
                }
                i++;
            }
        }
    }

    public static String buildItemKey(com.uc.browser.myvideo.view.EpisodeItem episodeitem) {
        // Builds an episode row's key; for example, videoId 12 and episodeId 3 give "12+3".
        return episodeitem.videoId + "+" + episodeitem.episodeId;
    }
}
