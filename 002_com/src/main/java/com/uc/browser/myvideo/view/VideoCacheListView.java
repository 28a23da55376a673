/*
 * List of cached video groups whose rows are VideoCacheItemView instances of one fixed height; its
 * background comes from MyVideoTextUtils and is reloaded on theme change.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.view.View;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.widget.ItemListView;

public final class VideoCacheListView extends ItemListView implements Observer {
    public VideoCacheListView(Context context) {
        super(context);
        setBackgroundDrawable(MyVideoTextUtils.getListBackground());
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    @Override
    protected final View createItemView() {
        // ItemListView asks for rows here; each one registers for and handles its own theme
        // changes.
        return new VideoCacheItemView(getContext());
    }

    @Override
    protected final int getItemHeight() {
        ResourceManager.getInstance().getResources();
        // The float dimension is truncated toward zero, so 72.8 px gives rows 72 px high.
        int itemHeight = (int) ResourceStrings.getDimension(R.dimen.my_video_download_item_view_height);
        return itemHeight;
    }

    @Override
    public final void notify(Message2 message) {
        if (NotificationCenter.NOTIFY_THEME_CHANGED == message.id) {
            // Rows re-theme themselves, so only the list background is refreshed here.
            setBackgroundDrawable(MyVideoTextUtils.getListBackground());
        }
    }
}
