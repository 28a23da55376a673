/*
 * Shows the local video window, keeping its own video list and switching its content area between
 * a lazily built list view and an empty placeholder. setVideos refills that list and asks the
 * adapter to redraw, while the list view reads its rows back from this object as its data source.
 * The list view is built once and reused until showEmptyView drops it, so an item click listener
 * must be set before the first createListView call.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.view.MyVideoEmptyView;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.util.listview.ItemViewBinder;
import com.uc.util.listview.ListDataSource;
import com.uc.util.list.ListViewBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地视频列表窗口.
 */
public final class LocalVideoController extends MyVideoSelectWindow implements ListDataSource {
    List videos = new ArrayList();// 视频集合
    ListView listView = null;//视频列表
    AdapterView.OnItemClickListener itemClickListener = null;
    MyVideoEmptyView emptyView;

    public LocalVideoController(Context context, WindowListener callBack) {
        super(context, callBack);
        setTitle(ResourceManager.getInstance().getResources().getString(2004));
    }

    /**
     * 显示空视图.
     */
    public final void showEmptyView() {
        // Both old views are removed before the new placeholder is added, so repeated calls do not
        // stack views in the container.
        if (emptyView != null && emptyView.getParent() != null)
            contentContainer.removeView(emptyView);
        if (listView != null && listView.getParent() != null) {
            contentContainer.removeView(listView);
            // Clearing the field makes the next createListView build a new list; until then
            // notifyDataChanged does nothing.
            listView = null;
        }
        emptyView = new MyVideoEmptyView(mContext);
        emptyView.setText(ResourceManager.getInstance().getResources().getString(2005));
        emptyView.setPosterUrl("my_video_local_empty.png");
        contentContainer.addView(emptyView, createContentLayoutParams());
    }

    /**
     * 刷新视频列表UI.
     */
    public final void notifyDataChanged() {
        if (listView != null) {
            // Since listView is non-null here, this returns the existing list instead of building
            // one, so only its adapter is told to refresh.
            ListView myVideoList = createListView();
            BaseAdapter listAdapter = (BaseAdapter) myVideoList.getAdapter();
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 调整视频集合.
     */
    public final void setVideos(List videos) {
        // The list is cleared and refilled in place rather than replaced, so callers holding
        // getVideos see the new data; null input leaves it empty.
        this.videos.clear();
        if (videos != null) {
            for (Object video : videos) {
                this.videos.add((VideoItem) video);
            }
        }
        notifyDataChanged();// 刷新UI
    }

    /**
     * 视频列表UI.
     */
    final ListView createListView() {
        // Built only on the first call; the settings below are ignored on later calls.
        if (listView == null) {
            ItemViewBinder adapter = new VideoItemAdapter(this);
            ListViewBuilder page = ListViewBuilder.create(this, adapter);
            page.scrollBarEnabled = false;
            page.dividerHeight = (int) ResourceManager.getInstance().getResources().getDimension(R.dimen.my_video_listview_divider_height);
            page.fadingEdgeEnabled = false;
            page.dividersEnabled = true;
            page.cacheColorHint = 0;
            page.selector = new ColorDrawable(0);
            page.applyStyle();
            page.dividersEnabled = true;
            page.divider = new ColorDrawable(ResourceManager.getInstance().getResources().getColor("my_video_listview_divider_color"));
            if (itemClickListener != null) {
                page.onItemClickListener = itemClickListener;
            }
            // The built list shows this image when it has no rows, apart from the MyVideoEmptyView
            // that showEmptyView adds.
            View emptyView = createEmptyView(mContext);
            page.emptyView = emptyView;
            listView = page.build(getContext());
        }
        return listView;

    }

    /**
     * 空视图相关设置.
     */
    private View createEmptyView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(ResourceManager.getInstance().getResources().getDrawable("video_download_empty_view.png"));
        return imageView;
    }

    @Override
    public final int getItemCount() {
        // Reports the superclass's selected count, not the size of the video list.
        return getSelectedCount();
    }
    @Override
    public final int getCheckedCount() {
        // Size of the video list, or 0 when it is empty; three videos give 3.
        return videos != null && !videos.isEmpty() ? videos.size() : 0;
    }

    @Override
    public final List getVideos() {
        // Returns the live list that setVideos clears and refills.
        return this.videos;
    }

}
