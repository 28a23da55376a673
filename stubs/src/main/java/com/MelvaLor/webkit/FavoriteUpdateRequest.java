package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's FavoriteUpdateRequest (the libWebCore_UC renderer is not rebuilt here):
 * the callback of a page's custom (full screen) view: the browser tells it when the view hides.
 */
public class FavoriteUpdateRequest {
    private boolean hiding;
    private boolean hidden;

    public void prepareHide() {
        hiding = true;
    }

    public void finishHide() {
        hiding = false;
        hidden = true;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isHiding() {
        return hiding;
    }
}
