package com.uc.browser.myvideo;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.browser.myvideo.view.VideoItemView;
import com.uc.framework.DefaultWindow;
import com.uc.framework.WindowListener;
import com.uc.framework.resources.ResourceStrings;

/**
 * The My Video window: one row each for the cached videos (with their count), the downloads, the
 * play history, the local videos, the cache storage and the cache quality, and the auto cache tip
 * with its button to turn automatic caching off. Each click goes to callback.
 */
public final class MyVideoWindowView extends DefaultWindow implements View.OnClickListener {

    CacheWindowCallback callback;
    /** Set once loadData has filled the rows. */
    boolean loaded = false;

    private final LinearLayout rows;
    private final VideoItemView unreadItem;
    private final VideoItemView downloadItem;
    private final VideoItemView historyItem;
    private final VideoItemView scanItem;
    private final VideoItemView storageItem;
    private final VideoItemView qualityItem;
    private final LinearLayout autoCacheTip;
    private final Button disableAutoCacheButton;

    public MyVideoWindowView(Context context, WindowListener listener) {
        super(context, listener);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(ResourceStrings.getColor("my_video_function_window_background_color"));

        autoCacheTip = new LinearLayout(context);
        autoCacheTip.setOrientation(LinearLayout.HORIZONTAL);
        TextView tipText = new TextView(context);
        tipText.setText(ResourceStrings.getString(1944));
        tipText.setTextColor(ResourceStrings.getColor("my_video_home_page_window_item_text_title_color"));
        autoCacheTip.addView(tipText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        disableAutoCacheButton = new Button(context);
        disableAutoCacheButton.setText(ResourceStrings.getString(261));
        disableAutoCacheButton.setOnClickListener(this);
        autoCacheTip.addView(disableAutoCacheButton);
        rows.addView(autoCacheTip);

        unreadItem = addItem(context, true);
        downloadItem = addItem(context, false);
        historyItem = addItem(context, false);
        scanItem = addItem(context, false);
        storageItem = addItem(context, false);
        qualityItem = addItem(context, false);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        if (contentLayout != null)
            contentLayout.addView(scroll, createContentLayoutParams());
    }

    private VideoItemView addItem(Context context, boolean offline) {
        VideoItemView item = new VideoItemView(context, offline, true);
        item.setOnClickListener(this);
        rows.addView(item);
        return item;
    }

    /** Gives the rows their titles; the window fills in the tips. */
    final void loadData() {
        unreadItem.setTitle(ResourceStrings.getString(1896));
        downloadItem.setTitle(ResourceStrings.getString(2093));
        historyItem.setTitle(ResourceStrings.getString(1910));
        scanItem.setTitle(ResourceStrings.getString(2004));
        storageItem.setTitle(ResourceStrings.getString(1917));
        qualityItem.setTitle(ResourceStrings.getString(1913));
        loaded = true;
    }

    final VideoItemView getUnreadItem() {
        return unreadItem;
    }

    final VideoItemView getDownloadItem() {
        return downloadItem;
    }

    final VideoItemView getStorageItem() {
        return storageItem;
    }

    final VideoItemView getQualityItem() {
        return qualityItem;
    }

    final void setAutoCacheTipVisible(boolean visible) {
        autoCacheTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (callback == null)
            return;
        if (view == disableAutoCacheButton)
            callback.onDisableAutoCacheClick();
        else if (view == unreadItem)
            callback.onAutoCacheItemClick();
        else if (view == downloadItem)
            callback.onDownloadItemClick();
        else if (view == historyItem)
            callback.onDownloadSettingItemClick();
        else if (view == scanItem)
            callback.onScanItemClick();
        else if (view == storageItem)
            callback.onStorageItemClick();
        else if (view == qualityItem)
            callback.onQualityItemClick();
    }
}
