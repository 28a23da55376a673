package com.uc.browser.homepage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The home page's ad slide: shows the ads one after another, each for slideInterval ms, and opens
 * an ad's page through its callback when tapped.
 */
final class AdSlideController extends FrameLayout {
    final AdUiCallback callback;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable slideTask = new SlideTask(this);
    long slideInterval = 10000L;
    ArrayList adItems;
    Iterator adIterator;
    boolean adsLoaded;
    boolean paused;
    private final ImageView imageView;

    AdSlideController(Context context, AdUiCallback callback) {
        super(context);
        this.callback = callback;
        this.imageView = new ImageView(context);
        this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(this.imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    final void setSlideInterval(long interval) {
        this.slideInterval = interval;
    }

    /**
     * Shows the next ad, starting over after the last. True while there is more than one ad to
     * slide through.
     */
    final boolean showNext() {
        if (paused || adItems == null || adItems.isEmpty() || (callback != null && !callback.isAdAllowed())) {
            return false;
        }
        if (adIterator == null || !adIterator.hasNext()) {
            adIterator = adItems.iterator();
        }
        AdItem item = (AdItem) adIterator.next();
        imageView.setImageBitmap(item.getImage());
        setOnClickListener(new AdLinkClickListener(this, item));
        return adItems.size() > 1;
    }

    final void startSlide() {
        handler.removeCallbacks(slideTask);
        if (showNext()) {
            handler.postDelayed(slideTask, slideInterval);
        }
    }

    final void stopSlide() {
        handler.removeCallbacks(slideTask);
    }

    /**
     * Stops sliding and goes back to the first ad.
     */
    final void reset() {
        stopSlide();
        paused = false;
        adIterator = adItems == null ? null : adItems.iterator();
    }
}
