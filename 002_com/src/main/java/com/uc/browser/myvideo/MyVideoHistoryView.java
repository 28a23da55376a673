/*
 * Builds the history list screen: a relative layout holding the base view's toolbar and a list
 * placed above it. The list is built once through ListViewBuilder. It uses a MyVideoItemAdapter
 * for rows, a MyVideoItemClickListener that forwards clicks to listener, and an image shown while
 * the list is empty. getTaskKey gives the key under which rows are selected, bound and deleted. A
 * list update redraws the rows and refreshes the toolbar.
 */
package com.uc.browser.myvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.view.VideoDownloadViewItemData;
import com.uc.browser.myvideo.view.VideoTaskType;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.list.ListHost;
import com.uc.util.list.ListViewBuilder;

import java.util.List;

public final class MyVideoHistoryView extends BaseView implements ListHost {
    /**
     * Set by the owning window. While it is null, the click listener ignores row clicks.
     */
    MyVideoListener listener = null;
    private RelativeLayout contentLayout = null;

    public MyVideoHistoryView(Context context, WindowListener callbacks) {
        super(context, callbacks);
        ResourceManager.getInstance().getTheme();
        setTitle(ResourceStrings.getString(2093));
    }

    @Override
    protected final View onCreateContent() {
        // The layout is built on the first call only. Later calls return the same layout.
        if (this.contentLayout == null) {
            this.contentLayout = new RelativeLayout(this.mContext);
            // The toolbar is added as a child so that the list's ABOVE rule can refer to it by id.
            this.contentLayout.addView(super.getToolbar(), super.getToolbarLayoutParams());
            RelativeLayout relativeLayout = this.contentLayout;
            ListView listView = getListView();
            // The list fills both dimensions apart from the toolbar rule.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // the list sits above the toolbar
            layoutParams.addRule(RelativeLayout.ABOVE, super.getToolbar().getId());
            relativeLayout.addView(listView, layoutParams);
        }
        return this.contentLayout;
    }

    @Override
    protected final void onListUpdated() {
        // Both the rows and the toolbar are redrawn, so each reflects the new items.
        notifyDataChanged();
        refreshToolbar();
    }

    @Override
    protected final ListView getListView() {
        // The list is built once, and these builder settings apply only to that first build.
        if (this.mListView == null) {
            ListViewBuilder builder = ListViewBuilder.create(this, new MyVideoItemAdapter(this));
            builder.verticalScrollBarEnabled = false;
            ResourceManager.getInstance().getTheme();
            builder.dividerHeight = (int) ResourceStrings.getDimension(R.dimen.my_video_listview_divider_height);
            builder.headerDividersEnabled = false;
            builder.footerDividersEnabled = true;
            // A cache color hint of 0 and a ColorDrawable of 0 are both transparent, so rows get
            // no colored highlight when pressed or scrolled.
            builder.cacheColorHint = 0;
            builder.selector = new ColorDrawable(0);
            builder.prepare();
            builder.footerDividersEnabled = true;
            ResourceManager.getInstance().getTheme();
            int dividerColor = ResourceStrings.getColor("my_video_listview_divider_color");
            builder.divider = new ColorDrawable(dividerColor);
            builder.itemClickListener = new MyVideoItemClickListener(this);
            Context context = this.mContext;
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(ResourceManager.getInstance().getTheme().getDrawable("video_download_empty_view.png"));
            builder.emptyView = imageView;
            // The empty-state image is handed to the builder as emptyView, so it appears when
            // there are no items.
            this.mListView = builder.build(getContext());
        }
        return this.mListView;
    }

    /**
     * Old tasks are keyed by their file path, and new tasks by videoId followed by pageUrl. For
     * example, videoId 12 with page url "/v/a" gives "12/v/a". Any other task type gets an empty
     * string, so all such rows share one key.
     */
    public static String getTaskKey(VideoDownloadViewItemData videoDownloadViewItemData) {
        String str = "";
        if (videoDownloadViewItemData.taskType == VideoTaskType.oldTask) {
            str = videoDownloadViewItemData.oldTaskFilePath;
        } else if (videoDownloadViewItemData.taskType == VideoTaskType.newTask) {
            str = videoDownloadViewItemData.videoId + videoDownloadViewItemData.pageUrl;
        }
        return str;
    }

    @Override
    public final int getCheckedCount() {
        // The checked count is the size of the selection kept by the base view.
        return getSelectedCount();
    }

    @Override
    public final int getItemCount() {
        return super.getItems().size();
    }

    @Override
    public final List getItems() {
        return super.getItems();
    }

    @Override
    public final void notifyItemsChanged() {
        super.notifyItemsChanged();
    }
}
