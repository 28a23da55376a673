package com.uc.browser.webwindow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.ToggleButton;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The Wi-Fi switch of the network dialog. Releasing it turns Wi-Fi on and plays the connecting
 * animation on the switch; the dialog then closes, which stops the animation.
 */
final class WifiToggleTouchListener implements View.OnTouchListener {
    final WebWindowController2 controller;
    final ToggleButton button;
    final AnimationDrawable animation;
    final DialogBuilder2 dialog;
    final ResourceStrings resources;

    WifiToggleTouchListener(WebWindowController2 controller, ToggleButton button, AnimationDrawable animation,
            DialogBuilder2 dialog, ResourceStrings resources) {
        this.controller = controller;
        this.button = button;
        this.animation = animation;
        this.dialog = dialog;
        this.resources = resources;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || button.isOn()) {
            return true;
        }
        button.setChecked(true);
        button.toggleView.setBackgroundDrawable(animation);
        animation.start();
        WifiManager wifi = (WifiManager) WebWindowController2.mContext.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            wifi.setWifiEnabled(true);
        }
        dialog.dismiss();
        return true;
    }
}
