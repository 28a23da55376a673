/*
 * Row for the my-video home list. It inflates my_video_item at a fixed height and shows a title, a
 * poster, an optional tips badge and an optional arrow. The offline and arrow flags are fixed at
 * construction and control how refreshTheme styles the tips and whether the arrow is drawn. The
 * poster is a drawable looked up by coverUrl through the theme resources; refreshTheme reloads it
 * on every theme change, and setCoverUrl reloads it when the url changes.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.myvideo.MyVideoTextUtils;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.DrawableUtil;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class VideoItemView extends FrameLayout implements Observer {
    private View view = null;
    private ImageView posterImage = null;
    private TextView titleView = null;
    private View tipsContainer = null;
    private TextView tipsText = null;
    private ImageView arrowView = null;
    /**
     * Used as a resource name for the poster; null means no poster.
     */
    private String coverUrl;
    private boolean offline;
    private boolean showArrow;

    public VideoItemView(Context context, boolean isOffline, boolean hasArrow) {
        super(context);
        this.mContext = context;
        this.offline = isOffline;
        this.showArrow = hasArrow;

        this.view = LayoutInflater.from(context).inflate(R.layout.my_video_item, null);

        ResourceManager.getInstance().getResources();
        // Truncated to whole pixels and given to the inflated root, so the row height comes from
        // this dimension.
        int itemHeight = (int) ResourceStrings.getDimension(R.dimen.my_video_homepage_listview_item_height);

        addView(this.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight));

        this.posterImage = (ImageView) this.view.findViewById(R.id.poster_image);
        this.titleView = (TextView) this.view.findViewById(R.id.text_title);
        this.tipsContainer = this.view.findViewById(R.id.button_tips);
        this.tipsText = (TextView) this.view.findViewById(R.id.text_tips);
        this.arrowView = (ImageView) this.view.findViewById(R.id.image_arrow);
        // Runs after the lookups because it styles those views; coverUrl is still null here, so
        // the poster starts cleared.
        refreshTheme();

        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    private void refreshTheme() {
        ResourceStrings resources = ResourceManager.getInstance().getResources();

        if (this.titleView != null) {
            this.titleView.setTextColor(ResourceStrings.getColor("my_video_home_page_window_item_text_title_color"));
        }
        if (this.tipsText != null) {
            // Offline rows get the cache-count color and a badge background; other rows change
            // only the text color and keep the background the layout gives.
            if (this.offline) {
                this.tipsText.setTextColor(ResourceStrings.getColor("my_video_offline_cache_count_tips_text_color"));
                this.tipsText.setBackgroundDrawable(resources.getDrawable("video_download_count_background.png"));
            } else {
                this.tipsText.setTextColor(ResourceStrings.getColor("my_video_item_selected_option_tips_text_color"));
            }
        }
        setBackgroundDrawable(MyVideoTextUtils.getItemBackground("", "my_video_listview_item_view_click_background_color"));

        // The arrow is themed only when the row asked for one; otherwise it keeps what the layout
        // gave it.
        if (!(this.arrowView == null || !this.showArrow)) {
            ImageView imageView = this.arrowView;
            ResourceStrings resources2 = ResourceManager.getInstance().getResources();
            Drawable drawable = resources2.getDrawable("video_right_arrow.png");
            if (resources2.getThemeType() == 1) {
                DrawableUtil.applyTheme(drawable, 2);
            }
            imageView.setImageDrawable(drawable);
        }
        // Reloads the poster so it is fetched from the current theme's resources.
        loadCover();
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Showing uses the offline cache-count text size; hiding uses GONE so the badge takes no
     * space.
     */
    public final void setTipsVisible(boolean visible) {
        if (visible) {
            this.tipsContainer.setVisibility(View.VISIBLE);
            ResourceManager.getInstance().getResources();
            this.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ResourceStrings.getDimension(R.dimen.my_video_offline_cache_count_tips_text_size));
        } else {
            this.tipsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setTipsVisible(true), this uses the selected-option text size.
     */
    public final void showTips() {
        this.tipsContainer.setVisibility(View.VISIBLE);
        ResourceManager.getInstance().getResources();
        this.tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceStrings.getDimension(R.dimen.my_video_item_selected_option_tips_text_size));
    }

    public final void setTipsText(String text) {
        this.tipsText.setText(text);
    }

    @Override
    public final void notify(Message2 message) {
        if (message.id == NotificationCenter.NOTIFY_THEME_CHANGED) {
            refreshTheme();
        }
    }

    /**
     * Reloads only when the url changes: setCoverUrl("a") twice loads once, and setCoverUrl(null)
     * after "a" clears the poster.
     */
    public final void setCoverUrl(String url) {
        if (this.coverUrl == null) {
            this.coverUrl = url;
            loadCover();
        } else if (!this.coverUrl.equals(url)) {
            this.coverUrl = url;
            loadCover();
        }
    }

    private void loadCover() {
        if (this.coverUrl == null) {
            if (this.posterImage != null) {
                this.posterImage.setImageDrawable(null);
            }
        } else if (this.posterImage != null) {
            // The url is handed to getDrawable as a resource name, the same lookup used for theme
            // images.
            Drawable coverDrawable = ResourceManager.getInstance().getResources().getDrawable(this.coverUrl);
            this.posterImage.setImageDrawable(coverDrawable);
        }
    }
}
