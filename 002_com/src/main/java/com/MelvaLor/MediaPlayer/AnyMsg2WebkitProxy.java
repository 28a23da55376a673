/*
 * Runs on a Handler queue and turns numbered media events (play, pause, seek, pause-by-app,
 * completion, error, prepared with three values, time update and activity pause) into native
 * calls. Each native call carries the peer value given to the constructor. Events are forwarded
 * only while peer is nonzero and the enabled flag is false, and enable and disable both empty the
 * queue when they run.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

class AnyMsg2WebkitProxy extends Handler {
    /**
     * Atomic so the flag can be read and set safely from more than one thread.
     */
    protected AtomicBoolean enabled = new AtomicBoolean(true);
    int peer;

    AnyMsg2WebkitProxy(int pt) {
        super();
        this.peer = pt;
    }

    final void enable() {
        this.enabled.set(true);
        // Passing null drops every pending message and callback, so events queued before the
        // switch are never delivered.
        removeCallbacksAndMessages(null);
    }

    final void disable() {
        removeCallbacksAndMessages(null);
        this.enabled.set(false);
    }

    @Override
    public void handleMessage(Message msg) {
        // Setting peer to 0 stops all forwarding no matter what the flag says.
        if (this.peer != 0 && !this.enabled.get()) {
            switch (msg.what) {
              case 1:
                nativePlayFromController(this.peer);
                break;
              case 2:
                nativePauseFromController(this.peer);
                break;
              case 3:
                nativeSeekFromController(this.peer, msg.arg1);
                break;
              case 4:
                nativeOnPause(this.peer);
                break;
              case 5:
                nativeOnComplete(this.peer);
                break;
              case 6:
                nativeOnError(this.peer);
                break;
              case 7:
                int[] data = (int[]) msg.obj;
                // Message 7 must carry an int array of at least three values in obj; they are
                // passed to nativeOnPrepared in order.
                nativeOnPrepared(this.peer, data[0], data[1], data[2]);
                break;
              case 8:
                nativeOnTimeUpdate(this.peer, msg.arg1);
                break;
              case 9:
                nativeActivityPause(this.peer);
                break;
              default:
                break;
            }
        }
    }

    private native void nativePlayFromController(int i);

    private native void nativePauseFromController(int i);

    private native void nativeSeekFromController(int i, int i2);

    private native void nativeOnPause(int i);

    private native void nativeOnComplete(int i);

    private native void nativeOnError(int i);

    private native void nativeOnPrepared(int i, int i2, int i3, int i4);

    private native void nativeOnTimeUpdate(int i, int i2);

    private native void nativeActivityPause(int i);
}
