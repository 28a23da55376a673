/*
 * Hides the center hint when it gets message 1: it turns the big play button back on, makes the
 * hint invisible and reports HIDE_CENTER_HINT. Null messages and other codes are ignored.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;
import android.view.View;

import com.uc.framework.NamedHandler;

class HideHintHandler extends NamedHandler {
    final CenterHintController controller;

    public HideHintHandler(CenterHintController controller) {
        super(HideHintHandler.class.getName());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                case 1: {
                    // With the hint already hidden, message 1 does nothing, so a duplicate hide
                    // message is harmless.
                    if (controller.centerView.getVisibility() == View.VISIBLE) {
                        controller.owner.controller.bigPlayDisabled = false;
                        controller.owner.controller.showBigPlay();

                        controller.centerView.setVisibility(View.INVISIBLE);
                        controller.owner.eventSink.onAction(ControlAction.HIDE_CENTER_HINT, null);
                    }
                } break;
                default:
                    break;
            }
        }
    }
}
