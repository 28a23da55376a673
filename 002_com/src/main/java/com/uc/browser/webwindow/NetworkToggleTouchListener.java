package com.uc.browser.webwindow;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.uc.framework.resources.ResourceStrings;
import com.uc.widget.ToggleButton;
import com.uc.widget.dialog.DialogBuilder2;

/**
 * The mobile-data switch of the network dialog. Releasing it plays the animation on the switch and
 * opens the system's mobile network settings, where data is turned on; the dialog then closes.
 */
final class NetworkToggleTouchListener implements View.OnTouchListener {
    final WebWindowController2 controller;
    final ToggleButton button;
    final AnimationDrawable animation;
    final DialogBuilder2 dialog;
    final ResourceStrings resources;

    NetworkToggleTouchListener(WebWindowController2 controller, ToggleButton button, AnimationDrawable animation,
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
        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            WebWindowController2.mContext.startActivity(intent);
        } catch (RuntimeException e) {
            // No mobile network settings screen on this device: the dialog still closes.
        }
        dialog.dismiss();
        return true;
    }
}
