/*
 * The full-screen video window has no title bar, toolbar or bottom bar and a black content area.
 * Its ItemStore, a MediaPlayerPresenter2 built lazily from the callbacks, supplies the video view
 * and the controller view. reset attaches them once: the video view centered in a black
 * FrameLayout, with the controller view laid over it. Losing focus dismisses the player through
 * the callbacks. Drawing, measuring, layout and key dispatch each set drawState to 1 before the
 * base class runs.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.MelvaLor.Public.Interface.IVideoViewBusiness;
import com.uc.framework.DefaultWindow;
import com.uc.framework.WindowListener;
import com.uc.widget.toolbar.ToolbarContainer;

public final class PlayerWindow extends DefaultWindow implements ItemStoreProvider {
    private ItemStore controller;
    private PlayerWindowCallback callbacks;
    private FrameLayout fullscreenLayout;

    public PlayerWindow(Context context, WindowListener owner, PlayerWindowCallback callbacks) {
        super(context, owner);

        // Initiate window attributes
        this.callbacks = callbacks;
        // Window features are set up before contentContainer's background is painted.
        initWindowFeatures();
        contentContainer.setBackgroundColor(Color.BLACK);
    }

    /**
     * Losing focus calls callbacks.dismissPlayer before the base class handles the change.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            // The player is dismissed before the base class handles the focus change.
            callbacks.dismissPlayer();
        }

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final ItemStore getItemStore() {
        if (controller == null) {
            // Created once and kept for the window's life, always with the callbacks given at
            // construction.
            controller = new MediaPlayerPresenter2(callbacks);
        }

        return controller;
    }

    @Override
    protected final View createTitleBar() {
        return null;
    }

    private FrameLayout getFullscreenLayout() {
        if (fullscreenLayout == null) {
            // One layout is reused; reset adds it to contentContainer only while the video view
            // has no parent.
            fullscreenLayout = new FrameLayout(getContext());
            fullscreenLayout.setBackgroundColor(Color.BLACK);
        }

        return fullscreenLayout;
    }

    protected final View createBottomBar() {
        return null;
    }

    @Override
    protected final ToolbarContainer createToolbar() {
        return null;
    }

    private IVideoViewBusiness getVideoView() {
        IVideoViewBusiness videoView = null;
        // Returns null when the store has no VIDEO_VIEW item or it is of another type; reset calls
        // getView on the result directly.
        Object obj = getItemStore().getItem(BusinessCode.VIDEO_VIEW);

        if (obj != null && obj instanceof IVideoViewBusiness) {
            videoView = (IVideoViewBusiness)obj;
        }

        return videoView;
    }

    @Override
    public final void draw(Canvas canvas) {
        drawState = 1;
        super.draw(canvas);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        drawState = 1;
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        drawState = 1;
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        drawState = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        drawState = 1;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void reset() {
        // Once the video view has a parent, later resets, such as a PLAYING to PLAYING rebind, add
        // nothing, so views are never added twice.
        boolean hasParent = getVideoView().getView().getParent() != null;

        if (!hasParent) {
            FrameLayout.LayoutParams sparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;

            getFullscreenLayout().addView(getVideoView().getView(), params);
            // The video layout is added before the controller view, so the controller view is
            // drawn over the video.
            contentContainer.addView(getFullscreenLayout(), sparams);

            VideoControllerView videoController = null;
            Object obj = getItemStore().getItem(BusinessCode.CONTROLLER_VIEW);
            if (obj != null && obj instanceof VideoControllerView) {
                videoController = (VideoControllerView) obj;
            }

            // The controller view gets fresh params because the earlier sparams now belong to the
            // fullscreen layout.
            sparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentContainer.addView(videoController, sparams);
        }
    }
}
