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
 * The airplane-mode switch of the no-network dialog. Releasing it turns the switch off, plays the
 * animation in its place and opens the system's airplane-mode settings, where the user leaves
 * airplane mode; the dialog then closes.
 */
final class AirplaneTouchListener implements View.OnTouchListener {
    final WebWindowController2 controller;
    final ToggleButton button;
    final AnimationDrawable animation;
    final DialogBuilder2 dialog;
    final ResourceStrings resources;

    AirplaneTouchListener(WebWindowController2 controller, ToggleButton button, AnimationDrawable animation,
            DialogBuilder2 dialog, ResourceStrings resources) {
        this.controller = controller;
        this.button = button;
        this.animation = animation;
        this.dialog = dialog;
        this.resources = resources;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || !button.isOn()) {
            return true;
        }
        button.setOn(false);
        button.switchView.setBackgroundDrawable(animation);
        animation.start();
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            WebWindowController2.mContext.startActivity(intent);
        } catch (RuntimeException e) {
            // No settings screen for airplane mode on this device: the dialog still closes.
        }
        animation.stop();
        button.setOn(false);
        dialog.dismiss();
        return true;
    }
}
