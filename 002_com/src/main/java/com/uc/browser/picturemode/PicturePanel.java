package com.uc.browser.picturemode;

import android.content.Context;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.uc.framework.BaseWindow;
import com.uc.framework.resources.ResourceStrings;
import com.uc.util.ui.ViewUtils;

/**
 * The picture viewer's window: one page at a time from imageContainer (a picture, or the channel
 * page at the end), swiped sideways, with the loading progress, a tip and the toolbar over it.
 */
public final class PicturePanel extends BaseWindow {
    public final FrameLayout layerContainer;
    public final FrameLayout imageContainer;
    public final ProgressBar progressView;
    public final TextView progressText;
    public final TextView tipView;
    public final PictureToolbar toolbar;
    final PageControl control;
    final GestureDetector gestureDetector;
    int currentIndex;

    public PicturePanel(Context context, PictureViewWindow owner) {
        super(context, owner);
        control = owner;
        layerContainer = new FrameLayout(context);
        imageContainer = new FrameLayout(context);
        layerContainer.addView(imageContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        progressView = new ProgressBar(context);
        progressView.setVisibility(View.INVISIBLE);
        layerContainer.addView(progressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressText = new TextView(context);
        progressText.setVisibility(View.INVISIBLE);
        progressText.setTextColor(ResourceStrings.getColor("picture_mode_text_color"));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        textParams.topMargin = (int) ViewUtils.dpToPx(context, 48);
        layerContainer.addView(progressText, textParams);

        tipView = new TextView(context);
        tipView.setText(ResourceStrings.getString(1538));
        tipView.setTextColor(ResourceStrings.getColor("picture_mode_text_color"));
        tipView.setVisibility(View.INVISIBLE);
        layerContainer.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        toolbar = new PictureToolbar(context, control);
        toolbar.toolbarView.setVisibility(View.GONE);
        layerContainer.addView(toolbar.toolbarView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(layerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                control.openAll();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                showPage(velocityX < 0 ? currentIndex + 1 : currentIndex - 1);
                return true;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View page = imageContainer.getChildAt(currentIndex);
        boolean zoomed = page instanceof ZoomImageView && ((ZoomImageView) page).isZoomed();
        if (!zoomed) {
            gestureDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event) || !zoomed;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            control.exitEditMode();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Shows the page at index, when there is one, and tells the viewer. */
    final void showPage(int index) {
        int count = imageContainer.getChildCount();
        if (index < 0 || index >= count) {
            return;
        }
        imageContainer.getChildAt(currentIndex).setVisibility(View.GONE);
        currentIndex = index;
        imageContainer.getChildAt(index).setVisibility(View.VISIBLE);
        control.onPageSelected(index);
        control.onPageChanged(index, count);
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    /** Adds a page for the request; the request keeps the id of its view. */
    public final void addImage(BitmapRequest request) {
        ZoomImageView view = new ZoomImageView(getContext());
        int id = ViewUtils.nextId();
        view.setId(id);
        request.viewId = id;
        view.applyPreview(request);
        boolean first = imageContainer.getChildCount() == 0;
        view.setVisibility(first ? View.VISIBLE : View.GONE);
        imageContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (first) {
            currentIndex = 0;
            control.onPageChanged(0, 1);
        }
    }

    /** Drops the picture from the page with this view id; the page stays. */
    public final void releaseImage(int viewId) {
        View view = imageContainer.findViewById(viewId);
        if (view instanceof ZoomImageView) {
            ((ZoomImageView) view).applyPreview(null);
        }
    }

    /** The list is complete: the channel page goes last. */
    public final void onItemsCleared() {
        PictureChannelView channel = new PictureChannelView(getContext(), control);
        channel.rootView.setVisibility(imageContainer.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        imageContainer.addView(channel.rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public final void showControls() {
        toolbar.toolbarView.setVisibility(View.VISIBLE);
    }

    public final void hideControls() {
        toolbar.toolbarView.setVisibility(View.GONE);
    }
}
