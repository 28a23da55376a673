/*
 * Draws a storage bar: a DownloadProgressBar with a size label centered over it. Both children are
 * public so callers can set the progress and the text. The track, bar and text color come from
 * theme resources and are applied again whenever NotificationCenter sends a theme change.
 */
package com.uc.browser.myvideo.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.browser.download.DownloadProgressBar;
import com.uc.framework.Message2;
import com.uc.framework.NotificationCenter;
import com.uc.framework.Observer;
import com.uc.framework.resources.ResourceManager;
import com.uc.framework.resources.ResourceStrings;

public final class StorageView extends FrameLayout implements Observer {
    public TextView sizeText = null;
    public DownloadProgressBar progressBar = null;

    public StorageView(Context context) {
        super(context);
        ResourceManager.getInstance().getResources();
        this.progressBar = new DownloadProgressBar(context);
        // Added before the label, so the FrameLayout draws the bar underneath the text.
        addView(this.progressBar);

        this.sizeText = new TextView(context);
        // Wrap width, full height, centered, so the text sits in the middle
        // of the bar.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textParams.gravity = Gravity.CENTER;
        this.sizeText.setGravity(Gravity.CENTER);
        this.sizeText.setLayoutParams(textParams);
        // COMPLEX_UNIT_PX takes the dimension as raw pixels with no further scaling.
        this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceStrings.getDimension(R.dimen.my_video_download_storage_textsize));
        addView(this.sizeText);

        // applyTheme touches both children, so it must run after they are created.
        applyTheme();
        NotificationCenter.getInstance();
        // Registers this view so notify is called on theme changes.
        NotificationCenter.addListener(this, NotificationCenter.NOTIFY_THEME_CHANGED);
    }

    private void applyTheme() {
        ResourceStrings resources = ResourceManager.getInstance().getResources();
        // The track is the bar's background image and the bar drawable is its fill.
        this.progressBar.setTrackDrawable(resources.getDrawable("video_download_storageview_background.png"));
        this.progressBar.setBarDrawable(resources.getDrawable("video_download_storageview_foreground.png"));
        this.sizeText.setTextColor(ResourceStrings.getColor("my_video_download_storage_textview_text_color"));
    }

    @Override
    public final void notify(Message2 message) {
        // Any other message id is ignored.
        if (NotificationCenter.NOTIFY_THEME_CHANGED == message.id) {
            applyTheme();
        }
    }
}
