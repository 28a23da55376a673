package com.uc.browser.myvideo;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.browser.myvideo.view.VideoCacheSecondItemView;
import com.uc.browser.myvideo.view.VideoCacheSecondListView;
import com.uc.browser.myvideo.view.VideoDownloadViewItemData;
import com.uc.util.list.BaseListAdapter;
import com.uc.util.text.StringUtils;

/**
 * Binds one cached episode to a VideoCacheSecondListView row: poster, title, size, and where the
 * user left it when it is the episode last played.
 */
final class MyVideoCacheItemAdapter extends BaseListAdapter {
    final MyVideoCacheContentView owner;

    MyVideoCacheItemAdapter(MyVideoCacheContentView owner) {
        this.owner = owner;
    }

    @Override
    public final void bindView(Object data, View view) {
        VideoDownloadViewItemData item = (VideoDownloadViewItemData) data;
        VideoCacheSecondListView row = (VideoCacheSecondListView) view;
        VideoCacheSecondItemView itemView = (VideoCacheSecondItemView) row.getItemView();
        ImageView poster = itemView.posterImage;
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited())
            loader.cancelDisplayTask(poster);
        if (StringUtils.isEmpty(item.iconUri))
            poster.setImageDrawable(MyVideoCacheContentView.getDefaultImage());
        else if (loader.isInited())
            loader.displayImage(item.iconUri, poster, owner.getImageOptions(), owner);
        itemView.itemId = item.groupId;
        itemView.titleView.setText(item.title);
        itemView.sizeView.setText(item.downloadSizeText);
        HistoryInfo history = owner.historyInfo;
        itemView.setLastPlayed(history != null && history.episodeIndex == item.taskId ? history.formatPosition() : "");
        row.setSelected(owner.isItemSelected(MyVideoCacheContentView.getItemKey(item)));
        row.setEditMode(owner.windowMode == ListMode.EDIT);
    }

    @Override
    public final View newView() {
        return new VideoCacheSecondListView(owner.getContext());
    }

    @Override
    public final Class getItemClass() {
        return VideoDownloadViewItemData.class;
    }
}
