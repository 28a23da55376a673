/*
 * Row view for a downloading video: poster, title, size and speed labels, a progress bar whose
 * fill drawable reflects a DownloadStatus, and an action button whose icon reflects a ButtonState.
 * Callers set status and then call updateStatusIcon, set paused and then call
 * updateProgressVisibility, and call setActionState for the button. A button click goes through
 * DownloadClickListener to listener with itemId. All drawables and colors come from theme
 * resources and are reloaded on theme change, which also reapplies the current status and button
 * icons.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.download.DownloadProgressBar;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.debug.Assert;

public final class VideoDownloadItemView extends FrameLayout implements Observer {
    private View root = null;
    public ImageView posterImage = null;
    public TextView titleView = null;
    public TextView sizeView = null;
    public TextView speedView = null;
    private DownloadProgressBar progressBar = null;
    private ImageView actionButton = null;
    /**
     * Read by DownloadClickListener on each click; while it is null, clicks do nothing.
     */
    public ItemActionListener listener = null;
    public long itemId;
    /**
     * Holds a DownloadStatus value; 0 is treated as unset and rewritten to NONE by
     * updateStatusIcon.
     */
    public int status;
    /**
     * Holds a ButtonState value; 0 is rewritten to HIDDEN by applyActionIcon.
     */
    private int buttonState;
    public boolean paused;

    public VideoDownloadItemView(Context context) {
        super(context);
        this.mContext = context;
        this.root = LayoutInflater.from(context).inflate(R.layout.video_download_item, null);
        addView(this.root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        this.posterImage = (ImageView) this.root.findViewById(R.id.poster_image);
        this.titleView = (TextView) this.root.findViewById(R.id.text_title);
        this.sizeView = (TextView) this.root.findViewById(R.id.text_size);
        this.speedView = (TextView) this.root.findViewById(R.id.text_speed);
        this.progressBar = (DownloadProgressBar) this.root.findViewById(R.id.progress);
        this.actionButton = (ImageView) this.root.findViewById(R.id.button_action);
        // DownloadClickListener reads listener and itemId at click time, so both can be set after
        // construction.
        this.actionButton.setOnClickListener(new DownloadClickListener(this));
        // Besides coloring the views found above, this applies the first icons: with status and
        // buttonState both 0, the bar gets a transparent fill and the button is hidden.
        applyTheme();
        NotificationCenter.getInstance();
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    public final void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    public final void setMaxProgress(int progress) {
        this.progressBar.setMaxProgress(progress);
    }

    /**
     * Swaps only the bar's fill drawable, since the track is set by applyTheme. A status outside
     * the five cases leaves the current fill unchanged.
     */
    public final void updateStatusIcon() {
        if (this.status == 0) {
            this.status = DownloadStatus.NONE;
        }
        if (this.progressBar != null) {
            switch (this.status) {
                case DownloadStatus.NONE:
                    // ColorDrawable(0) is fully transparent, so only the track shows.
                    this.progressBar.setBarDrawable(new ColorDrawable(0));
                    break;
                case DownloadStatus.DOWNLOADING:
                    this.progressBar.setBarDrawable(ResourceManager.getInstance().getResources()
                            .getDrawable("dl_progressbar_downloading.png"));
                    break;
                case DownloadStatus.PAUSED:
                    this.progressBar.setBarDrawable(ResourceManager.getInstance().getResources()
                            .getDrawable("dl_progressbar_pause.png"));
                    break;
                case DownloadStatus.ERROR:
                    this.progressBar.setBarDrawable(ResourceManager.getInstance().getResources()
                            .getDrawable("dl_progressbar_error.png"));
                    break;
                case DownloadStatus.RETRYING:
                    this.progressBar.setBarDrawable(ResourceManager.getInstance().getResources()
                            .getDrawable("dl_progressbar_retrying.png"));
                    break;
                default:
                    break;
            }
        }
    }

    public final void updateProgressVisibility() {
        // GONE removes the bar and speed label from layout, not just from sight.
        if (this.paused) {
            this.progressBar.setVisibility(View.GONE);
            this.speedView.setVisibility(View.GONE);
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.speedView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void notify(Message2 message) {
        if (NotificationCenter.NOTIFY_THEME_CHANGED == message.id) {
            applyTheme();
        }
    }

    /**
     * Stores the state before redrawing, so a later theme change redraws the same state.
     */
    public final void setActionState(int state) {
        this.buttonState = state;
        applyActionIcon();
    }

    private void applyActionIcon() {
        if (this.buttonState == 0) {
            this.buttonState = ButtonState.HIDDEN;
        }
        if (this.actionButton != null) {
            switch (this.buttonState) {
                case ButtonState.DOWNLOAD:
                    this.actionButton.setImageDrawable(ResourceManager.getInstance().getResources()
                            .getDrawable("icon_download.png"));
                    this.actionButton.setVisibility(View.VISIBLE);
                    break;
                case ButtonState.PAUSE:
                    this.actionButton.setImageDrawable(ResourceManager.getInstance().getResources()
                            .getDrawable("icon_pause.png"));
                    this.actionButton.setVisibility(View.VISIBLE);
                    break;
                case ButtonState.HIDDEN:
                    this.actionButton.setImageDrawable(null);
                    this.actionButton.setVisibility(View.GONE);
                    break;
                // Any state other than the three handled ones hits Assert.fail and leaves the
                // button as it was.
                default:
                    Assert.fail();
                    break;
            }
        }
    }

    private void applyTheme() {
        ResourceManager.getInstance().getResources();
        // Only the track is themed here; the fill depends on status and is set by updateStatusIcon
        // below.
        if (this.progressBar != null) {
            this.progressBar.setTrackDrawable(ResourceManager.getInstance().getResources()
                    .getDrawable("dl_progressbar_background.png"));
        }
        if (this.actionButton != null) {
            this.actionButton.setBackgroundDrawable(ResourceManager.getInstance().getResources()
                    .getDrawable("download_oprator_btn_bg.xml"));
        }
        setBackgroundColor(Color.TRANSPARENT);
        this.titleView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_title_text_color"));
        this.sizeView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_size_text_color"));
        this.speedView.setTextColor(ResourceStrings.getColor("my_video_download_list_item_view_speed_text_color"));
        // Reapplied last so the button and bar icons come from the newly active theme.
        applyActionIcon();
        updateStatusIcon();
    }
}
