package com.uc.addon.engine;

import android.content.Context;

import com.uc.addon.sdk.AddonEventBridge;
import com.uc.addon.sdk.AddonHost;
import com.uc.addon.sdk.AddonListener;
import com.uc.addon.sdk.KeyboardBridge;
import com.uc.addon.sdk.MouseBridge;
import com.uc.addon.sdk.ShakeBridge;
import com.uc.addon.sdk.WindowStatusBridge;

/**
 * What the browser hands the addons when its window is ready: the host, the script listener and
 * the bridges of window, keyboard, mouse and shake events; and the context the engine runs in.
 */
public class AddonEnvironment {
    public static Context context;

    public AddonListener addonListener;
    public AddonHost host;
    public AddonEventBridge eventBridge;
    public WindowStatusBridge windowStatusBridge;
    public KeyboardBridge keyboardBridge;
    public MouseBridge mouseBridge;
    public ShakeBridge shakeBridge;
}
