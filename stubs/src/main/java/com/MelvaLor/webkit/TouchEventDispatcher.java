package com.MelvaLor.webkit;

/**
 * Stand-in for the native web engine's TouchEventDispatcher (the libWebCore_UC renderer is not rebuilt here):
 * hands touch states that the core answered back to the web view.
 */
public class TouchEventDispatcher {
    final WebView owner;
    private int lastAction = -1;

    public TouchEventDispatcher(WebView owner) {
        this.owner = owner;
    }

    /** The core answered a touch of action at (x, y): true when the view handles it. */
    public boolean a(int action, int x, int y) {
        lastAction = action;
        owner.touchX = x;
        owner.touchY = y;
        return owner.webViewCore != null && owner.mNativeClass != 0;
    }

    public int getLastAction() {
        return lastAction;
    }
}
