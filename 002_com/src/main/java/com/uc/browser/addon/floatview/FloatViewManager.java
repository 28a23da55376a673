package com.uc.browser.addon.floatview;

import android.view.ViewGroup;

import com.uc.addon.sdk.remote.protocol.RemoteFloatView;

import java.util.HashMap;

/**
 * The views addons float over the web window, by id; a removed one leaves its container.
 */
public class FloatViewManager {
    public final HashMap<String, RemoteFloatView> floatViews = new HashMap<String, RemoteFloatView>();

    public void removeFloatView(RemoteFloatView view) {
        if (view.getParent() instanceof ViewGroup)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
