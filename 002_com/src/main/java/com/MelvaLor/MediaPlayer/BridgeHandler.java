package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the bridge's queued calls on the controller: 2 load, 3 start, 4 pause, 5 seek, 6 stop,
 * 7 poster frames, 8 visibility, 9 attach, 10 update, 11 destroy, 12 activity pause. Once the
 * view is destroyed only the destroy message still runs.
 */
final class BridgeHandler extends Handler {
    final VideoViewController controller;
    volatile boolean destroyed = false;

    BridgeHandler(VideoViewController controller) {
        this.controller = controller;
        controller.onStart();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (destroyed && msg.what != 11) {
            return;
        }
        switch (msg.what) {
        case 2:
            controller.log((String) msg.obj);
            break;
        case 3:
            controller.reset();
            break;
        case 4:
            controller.onResume();
            break;
        case 5:
            controller.setState(msg.arg1);
            break;
        case 6:
            controller.pause();
            break;
        case 7:
            controller.setVideoListener((FrameListener) msg.obj);
            break;
        case 8:
            controller.setVisible(msg.arg1 != 0);
            break;
        case 9:
            controller.setStateCallback((ViewInfo) msg.obj);
            break;
        case 10:
            controller.removeStateCallback((ViewInfo) msg.obj);
            break;
        case 11:
            removeCallbacksAndMessages(null);
            controller.onDestroy();
            break;
        case 12:
            controller.stop();
            break;
        default:
            break;
        }
    }
}
