/*
 * Row view for a cached video group. It inflates the video_cache_item layout, looks up its poster
 * container, poster, title, size, count and arrow views, and exposes them as public fields for the
 * code that fills them. Text colors and the arrow icon come from theme resources and are applied
 * again on each theme-changed notification.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.data.VideoType;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.DrawableUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class VideoCacheItemView extends FrameLayout implements Observer {
    private View root = null;
    public ImageView posterImage = null;
    public VideoPosterContainor posterContainer;
    public TextView titleView = null;
    public TextView sizeView = null;
    public TextView countView = null;
    public ImageView arrowView;
    public VideoType status = VideoType.unknown;
    public long groupId;

    public VideoCacheItemView(Context context) {
        super(context);
        this.mContext = context;
        this.root = LayoutInflater.from(context).inflate(R.layout.video_cache_item, null);
        // Inflating with a null parent drops the root's own layout params, so the root is added
        // here with explicit MATCH_PARENT params to fill this frame.
        addView(this.root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The cast requires the layout to use VideoPosterContainor for this id.
        this.posterContainer = (VideoPosterContainor) this.root.findViewById(R.id.poster_image_containor);
        this.posterImage = (ImageView) this.root.findViewById(R.id.poster_image);
        this.titleView = (TextView) this.root.findViewById(R.id.text_title);
        this.sizeView = (TextView) this.root.findViewById(R.id.text_size);
        this.countView = (TextView) this.root.findViewById(R.id.count_text);
        this.arrowView = (ImageView) this.root.findViewById(R.id.image_arrow);

        // applyTheme reads the title, size, count and arrow views, so it must run after the
        // lookups above.
        applyTheme();
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    /**
     * Sets the count label, which is colored with the same key as the size label.
     */
    public final void setCountText(String text) {
        this.countView.setText(text);
    }

    @Override
    public final void notify(Message2 message) {
        if (NotificationCenter.NOTIFY_THEME_CHANGED == message.id) {
            applyTheme();
        }
    }

    private void applyTheme() {
        ResourceManager.getInstance().getResources();
        // The row itself stays transparent, so the list background shows through.
        setBackgroundColor(Color.TRANSPARENT);
        this.titleView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_title_text_color"));
        this.sizeView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_size_text_color"));
        this.countView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_size_text_color"));
        ImageView imageView = this.arrowView;
        ResourceStrings resources = ResourceManager.getInstance().getResources();
        Drawable drawable = resources.getDrawable("video_right_arrow.png");
        // Only for theme type 1 is the arrow drawable passed through DrawableUtil.applyTheme
        // before it is set.
        if (resources.getThemeType() == 1) {
            DrawableUtil.applyTheme(drawable, 2);
        }
        imageView.setImageDrawable(drawable);
    }
}
