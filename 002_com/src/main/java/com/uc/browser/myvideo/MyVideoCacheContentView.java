package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.view.VideoDownloadViewItemData;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.list.ListViewBuilder;

/**
 * The cached episodes of one video (one category of the download manager), with the toolbar
 * below them; the episode the user last played shows where he left it (historyInfo).
 */
public final class MyVideoCacheContentView extends BaseView {
    MyVideoListener listener = null;
    final CacheActionListener owner;
    HistoryInfo historyInfo = null;
    private RelativeLayout contentView = null;

    public MyVideoCacheContentView(Context context, WindowListener callbacks, CacheActionListener owner) {
        super(context, callbacks);
        this.owner = owner;
        setTitle(ResourceStrings.getString(2093));
    }

    /** Selection key of a row: its entry id. */
    public static String getItemKey(VideoDownloadViewItemData item) {
        return String.valueOf(item.groupId);
    }

    @Override
    protected final View onCreateContent() {
        if (contentView == null) {
            contentView = new RelativeLayout(getContext());
            contentView.addView(getToolbar(), getToolbarLayoutParams());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ABOVE, getToolbar().getId());
            contentView.addView(getListView(), params);
        }
        return contentView;
    }

    @Override
    protected final void onListUpdated() {
        notifyDataChanged();
        refreshToolbar();
    }

    @Override
    protected final ListView getListView() {
        if (mListView == null) {
            ListViewBuilder builder = ListViewBuilder.create(this, new MyVideoCacheItemAdapter(this));
            builder.verticalScrollBarEnabled = false;
            builder.dividerHeight = (int) ResourceStrings.getDimension(R.dimen.my_video_listview_divider_height);
            builder.cacheColorHint = 0;
            builder.selector = new ColorDrawable(0);
            builder.divider = new ColorDrawable(ResourceStrings.getColor("my_video_listview_divider_color"));
            builder.itemClickListener = new CacheItemClickListener(this);
            mListView = builder.build(getContext());
        }
        return mListView;
    }
}
