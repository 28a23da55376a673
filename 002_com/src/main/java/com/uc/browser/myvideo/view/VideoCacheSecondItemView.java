/*
 * Row view for a single cached video inside a group. It inflates video_cache_second_item and
 * exposes the poster, title and size views plus an itemId for callers. The last-played label stays
 * private and is written through setLastPlayed. Text colors are set on creation and again on each
 * theme-changed notification.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class VideoCacheSecondItemView extends FrameLayout implements Observer {
    private View root = null;
    public ImageView posterImage = null;
    public TextView titleView = null;
    public TextView sizeView = null;
    private TextView lastPlayedView;
    public long itemId;

    public VideoCacheSecondItemView(Context context) {
        super(context);
        this.mContext = context;
        this.root = LayoutInflater.from(context).inflate(R.layout.video_cache_second_item, null);
        // Inflating without a parent drops the root's own layout params, so it is added with
        // explicit MATCH_PARENT params.
        addView(this.root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.posterImage = (ImageView) this.root.findViewById(R.id.poster_image);
        this.titleView = (TextView) this.root.findViewById(R.id.text_title);
        this.sizeView = (TextView) this.root.findViewById(R.id.text_size);
        this.lastPlayedView = (TextView) this.root.findViewById(R.id.text_last_played);

        // applyTheme colors all three text views, so it must follow their lookups.
        applyTheme();
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    @Override
    public final void notify(Message2 message) {
        if (NotificationCenter.NOTIFY_THEME_CHANGED == message.id) {
            applyTheme();
        }
    }

    private void applyTheme() {
        ResourceManager.getInstance().getResources();
        // A transparent row lets the list background show through.
        setBackgroundColor(Color.TRANSPARENT);
        this.titleView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_title_text_color"));
        this.sizeView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_size_text_color"));
        // The last-played label shares the size label's color key.
        this.lastPlayedView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_size_text_color"));
    }

    /**
     * The only way to set the private last-played label from outside.
     */
    public final void setLastPlayed(String text) {
        this.lastPlayedView.setText(text);
    }
}
