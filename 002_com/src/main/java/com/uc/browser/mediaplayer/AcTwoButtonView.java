/*
 * Shows two image buttons, fullscreen and download, in a frame pinned to the top right corner, and
 * turns their taps into actions on one listener. Each button gets its own click listener class,
 * which reads the shared listener field at tap time, so the listener can be set or replaced after
 * construction.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.MelvaLor.cmcc.R;

public final class AcTwoButtonView extends FrameLayout {
    /**
     * 全屏按钮
     */
    ImageButton fullscreenButton;

    /**
     * 下载按钮
     */
    ImageButton downloadButton;

    /**
     * 事件监听器
     */
    ItemStore listener = null;

    private Context context;
    View contentView;

    /**
     * Only ever makes buttons visible: the fullscreen one on each call, and the download one only
     * when canDownload is true; a false argument leaves the download button as it was.
     */
    public final void setButtonsVisible(boolean canDownload) {
        if (null != fullscreenButton) {
            fullscreenButton.setVisibility(View.VISIBLE);
        }
        if (canDownload) {
            if (null != downloadButton) {
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public AcTwoButtonView(Context context) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(this.context).inflate(R.layout.media_ac_two_button, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        int edgeWidth = (int) (this.context.getResources().getDimension(R.dimen.media_controller_ac_two_button_margin));
        layoutParams.setMargins(0, edgeWidth, edgeWidth, edgeWidth);
        addView(contentView, layoutParams);
        // The buttons are looked up only after addView, since before it the inflated tree is not a
        // child of this view.
        downloadButton = (ImageButton) findViewById(R.id.ac_download_button);
        fullscreenButton = (ImageButton) findViewById(R.id.ac_fullscreen_button);

        if (null != downloadButton) {
            downloadButton.setOnClickListener(new DownloadButtonClickListener(this));
        }
        if (null != fullscreenButton) {
            fullscreenButton.setOnClickListener(new FullscreenButtonClickListener(this));
        }
    }

}
