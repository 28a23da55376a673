/*
 * Gives native code a video player that is driven through a BridgeHandler queue. Most commands are
 * posted with a 100 ms delay and numbered messages, and several drop a pending message of the same
 * kind first, so a burst of calls turns into one action. The constructor picks a
 * NullVideoViewController or a WebViewVideoWrapper from a preference flag, and events from the
 * player go back to native code through an AnyMsg2WebkitProxy holding the native pointer. getFrame
 * and NativeDestroy reach the handler's controller directly rather than through the queue.
 */
package com.MelvaLor.MediaPlayer;

import android.view.View;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.camera.Frame;
import com.MelvaLor.ucflags.WebPreference;
import com.MelvaLor.webkit.WebViewCore;

public class JniVideoViewBridge {

    VideoViewController videoSurface;
    private BridgeHandler handler;
    AnyMsg2WebkitProxy proxy;
    private boolean visible = true;
    /**
     * Holds the last bounds sent, so updateView can skip calls that do not change them.
     */
    private ViewInfo lastBounds = new ViewInfo();

    @Jni
    public static JniVideoViewBridge getInstance(WebViewCore webViewCore, int nativePtr) {
        // Every call builds a new bridge; no instance is shared.
        return new JniVideoViewBridge(webViewCore, nativePtr);
    }

    private JniVideoViewBridge(WebViewCore webViewCore, int nativePtr) {
        this.proxy = new AnyMsg2WebkitProxy(nativePtr);
        if(WebPreference.getIntFlag() == 0) {
            this.videoSurface = new NullVideoViewController(webViewCore);
        } else {
            this.videoSurface = new WebViewVideoWrapper(webViewCore, this.proxy);
        }
        this.handler = new BridgeHandler(this.videoSurface);
    }

    @Jni
    public void load(String url) {
        BridgeHandler h = this.handler;
        h.removeMessages(2);
        // A pending start is taken off and posted again after the new load; equal delays keep
        // queue order, so the start still runs after the load.
        boolean hadStartMessage = h.hasMessages(3);
        if (hadStartMessage) {
            h.removeMessages(3);
        }
        h.sendMessageDelayed(h.obtainMessage(2, url), 100);
        if (hadStartMessage) {
            h.sendMessageDelayed(h.obtainMessage(3), 100);
        }
    }

    @Jni
    public void start() {
        BridgeHandler h = this.handler;
        h.removeMessages(3);
        h.sendMessageDelayed(h.obtainMessage(3), 100);
    }

    @Jni
    public void pause() {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(4), 100);
    }

    @Jni
    public void activityPause() {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(12), 100);
    }

    @Jni
    public void seek(int msec) {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(5, msec, 0), 100);
    }

    @Jni
    public void stopPlayback() {
        // Enabling clears the proxy's queue, so events from the stopping player are dropped.
        this.proxy.enable();
        BridgeHandler h = this.handler;
        // Start, pause and seek requests still waiting are dropped so none of them runs after the
        // stop.
        h.removeMessages(3);
        h.removeMessages(4);
        h.removeMessages(5);
        h.sendMessageDelayed(h.obtainMessage(6), 100);
    }

    @Jni
    public void NativeDestroy() {
        // With peer at 0 the proxy forwards nothing more to native code, and the controller is
        // paused at once rather than after the queue.
        this.proxy.peer = 0;
        this.handler.controller.onPause();
    }

    @Jni
    public void changePoster(PosterView.ImageFrame[] seq, int length) {
        new StringBuilder("changePoster : ").append(length).append(" frames.");
        this.handler.sendMessage(this.handler.obtainMessage(7, new FrameListener(seq, length)));
    }

    @Jni
    public Frame getFrame() {
        return this.handler.controller.captureFrame();
    }

    @Jni
    public void showVideoView(boolean show) {
        // Repeated calls with the same visibility post nothing, and a change replaces any
        // visibility message still waiting.
        if (this.visible != show) {
            this.visible = show;
            BridgeHandler h = this.handler;
            h.removeMessages(8);
            h.sendMessageDelayed(h.obtainMessage(8, show ? 1 : 0, 0), 100);
        }
    }

    @Jni
    public void attachView(View view, int parentX, int parentY, int width, int height) {
        ViewInfo info = new ViewInfo(view, parentX, parentY, width, height);
        new StringBuilder("try to attach view - ").append(info.toString());
        // The bounds are recorded before the message runs, so a following updateView with the same
        // values posts nothing.
        this.lastBounds.copyFrom(info);
        this.handler.sendMessage(this.handler.obtainMessage(9, info));
    }

    @Jni
    public void updateView(View view, int parentX, int parentY, int width, int height) {
        ViewInfo info = new ViewInfo(view, parentX, parentY, width, height);
        if (!this.lastBounds.equals(info)) {
            new StringBuilder("try to update view - ").append(info.toString());
            this.lastBounds.copyFrom(info);
            BridgeHandler h = this.handler;
            // Earlier update messages are dropped unless a start is pending; in that case they
            // stay in the queue so they run before the start.
            if (!h.hasMessages(3)) {
                h.removeMessages(10);
            }
            h.sendMessageDelayed(h.obtainMessage(10, info), 100);
        }
    }

    @Jni
    public void destroyView(View view) {
        // The flag is set at once, before message 11 is handled, so the handler can see that
        // destruction has begun.
        this.handler.destroyed = true;
        this.handler.sendMessage(this.handler.obtainMessage(11, view));
    }
}
