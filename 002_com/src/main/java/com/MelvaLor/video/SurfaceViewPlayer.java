/*
 * An AbstractVideoView variant whose view is a SurfaceView with a yellow background, named
 * "VideoViewSurfaceView" through the base constructor. preload always reports false, and
 * setZOrderOnTop is mapped to setZOrderMediaOverlay rather than to setZOrderOnTop.
 */
package com.MelvaLor.video;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;

public final class SurfaceViewPlayer extends AbstractVideoView {
    private SurfaceView surfaceView;

    public SurfaceViewPlayer(Context context) {
        super("VideoViewSurfaceView");
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.setBackgroundColor(Color.YELLOW);
    }

    @Override
    public final boolean preload(String path, String param2) {
        return false;
    }

    @Override
    public final void setZOrderOnTop(boolean top) {
        this.surfaceView.setZOrderMediaOverlay(top);
    }

    @Override
    public final View getView() {
        return this.surfaceView;
    }
}
