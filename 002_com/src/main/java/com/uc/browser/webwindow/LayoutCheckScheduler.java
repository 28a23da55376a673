package com.uc.browser.webwindow;

import android.content.Context;

import com.uc.util.monitor.ChangeListener;
import com.uc.util.ui.DoubleTapDetector;
import com.uc.util.monitor.ChangeMonitor;

/**
 * Schedules a layout statistics check 200 ms after each change notification,
 * replacing any check still pending.
 */
public final class LayoutCheckScheduler implements ChangeListener {
    /**
     * Debounces changes: notifications at 0, 150 and 300 ms produce a single check at 500 ms.
     */
    private Context context;
    RefreshWebView webView;
    ChangeMonitor delayedTrigger;
    float layoutStartTime;
    /** The view's scroll offset when the current touch went down. */
    int stateOnDown;
    /** Follows the taps on the view to tell a double tap. */
    final DoubleTapDetector tapDetector;
    private Runnable layoutCheckTask;

    public LayoutCheckScheduler(Context refContext, RefreshWebView view) {
        layoutCheckTask = new LayoutStatsRunnable(this);
        context = refContext;
        webView = view;
        tapDetector = new DoubleTapDetector(refContext, null);
        delayedTrigger = new ChangeMonitor(context);
        // The monitor reports changes to onChanged through this listener field.
        delayedTrigger.listener = this;
    }

    @Override
    public final void onChanged() {
        // No check is posted when the view is missing or already destroyed.
        if (webView != null && !webView.isDestroyed()) {
            // Cancel any pending check and schedule a fresh one
            webView.removeCallbacks(layoutCheckTask);
            webView.postDelayed(layoutCheckTask, 200L);
        }
    }
}
