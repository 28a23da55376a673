/*
 * Shows a center hint (an image plus a text line) inside the owner's controller view while a
 * gesture is in progress. A HideHintHandler takes it away again when that handler gets message 1.
 * show cancels any pending hide and hides the big play button the first time the hint appears. It
 * then reports to the owner's eventSink and shows the whole controller. HideHintHandler later
 * reverses the big play button change.
 */
package com.uc.browser.mediaplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MelvaLor.cmcc.R;

final class CenterHintController {
    final MediaSeekController owner;

    View centerView;
    ImageView centerImage;
    TextView centerText;

    HideHintHandler hideHandler;
    int hideDelayMs = 1500;

    CenterHintController(MediaSeekController owner) {
        this.owner = owner;
        hideHandler = null;
        hideDelayMs = 1500;
        // The three views come from owner.controller, which must already hold its layout when this
        // runs; show and HideHintHandler read centerView directly.
        centerView = owner.controller.findViewById(R.id.controller_center);
        centerImage = (ImageView) owner.controller.findViewById(R.id.center_image);
        centerText = (TextView) owner.controller.findViewById(R.id.center_text);
        owner.enabled = true;
        // The handler is built last, once the views it reads have been found.
        hideHandler = new HideHintHandler(this);
    }

    public final void show() {
        if (hideHandler != null) {
            // Cancelling a hide queued by an earlier show keeps the hint up during a gesture that
            // runs long, instead of it flickering off partway through.
            hideHandler.removeMessages(1);
        }

        // The big play button is hidden only when the hint becomes visible. HideHintHandler resets
        // bigPlayDisabled when it hides the hint.
        if (centerView.getVisibility() != View.VISIBLE) {
            owner.controller.bigPlayDisabled = true;
            owner.controller.hideBigPlay();

            centerView.setVisibility(View.VISIBLE);
        }

        // SHOW_CENTER_HINT is sent before REFRESH_STATE, and both go out even when the hint was
        // already visible.
        if (owner.eventSink != null) {
            owner.eventSink.onAction(ControlAction.SHOW_CENTER_HINT, null);
            owner.eventSink.onAction(ControlAction.REFRESH_STATE, null);
        }

        if (owner.controller != null) {
            owner.controller.show();
        }
    }
}
