package com.uc.lightapp.titlebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;
import com.uc.lightapp.stats.VideoStats;
import com.uc.lightapp.toolbar.BottomToolbar;

/**
 * The title bar of the light app: the page title between the close (1058049) and share
 * (1058050) buttons, and a progress line along its bottom while a page loads.
 */
public class LoadingBar extends FrameLayout {
    static final int[][] TITLE_ITEMS = {
            {1058049, R.drawable.light_app_titlebar_close},
            {1058050, R.drawable.light_app_titlebar_share},
    };

    /** The progress line: it follows the stats, and tells its listener when a load ends. */
    public static class ProgressView extends View implements VideoStats.ProgressListener {
        public LoadingBarListener listener;
        private final Paint paint = new Paint();
        private float progress;
        private boolean loading;

        public ProgressView(Context context) {
            super(context);
            paint.setColor(context.getResources().getColor(R.color.light_app_progress_color));
        }

        void setLoading(boolean loading) {
            this.loading = loading;
            setVisibility(loading ? VISIBLE : INVISIBLE);
            if (listener != null)
                listener.onLoadingChanged(loading);
        }

        @Override
        public void onProgress(float value) {
            progress = value;
            if (value >= 1.0f)
                setLoading(false);
            else if (!loading)
                setLoading(true);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        }
    }

    public final TextView titleView;
    public final BottomToolbar buttonBar;
    public final ProgressView progressView;
    public final VideoStats stats = new VideoStats();

    public LoadingBar(Context context) {
        super(context);
        setBackgroundResource(R.color.light_app_titlebar_bg_color);
        buttonBar = new BottomToolbar(context, TITLE_ITEMS) {
        };
        buttonBar.setBackgroundResource(0);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextColor(context.getResources().getColor(R.color.light_app_title_text_color));
        // The buttons keep the bar's height as their width, at the two ends of the bar.
        int size = context.getResources().getDimensionPixelSize(R.dimen.light_app_titlebar_height);
        buttonBar.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        buttonBar.getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.MATCH_PARENT));
        buttonBar.addView(new View(context), 1, new LinearLayout.LayoutParams(0, 0, 1.0f));
        addView(buttonBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleParams.leftMargin = size;
        titleParams.rightMargin = size;
        addView(titleView, titleParams);
        progressView = new ProgressView(context);
        progressView.setVisibility(INVISIBLE);
        stats.listener = progressView;
        int height = context.getResources().getDimensionPixelSize(R.dimen.light_app_progress_height);
        addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setButtonsEnabled(boolean enabled) {
        buttonBar.setItemEnabled(1058049, enabled);
        buttonBar.setItemEnabled(1058050, enabled);
    }

    /** Shows or hides the progress line. */
    public void setLoading(boolean loading) {
        progressView.setVisibility(loading ? VISIBLE : INVISIBLE);
    }
}
