/*
 * Wraps one IMediaControllerListener and turns player lifecycle calls into notifyMediaController
 * events. This lets VideoPlayerView report start, pause, seek, full screen, prepared, completion,
 * duration, video info and close without knowing which controller is attached. Every method checks
 * the listener first, so with no listener all calls do nothing and isShowing returns false. The
 * listener is created from the factory in the constructor.
 */
package com.MelvaLor.MediaPlayer;

import android.os.Bundle;
import android.view.View;

import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.IMediaPlayerControl;
import com.MelvaLor.Public.Interface.MediaControllerEvent;

public final class MediaControllerProxy {

    /**
     * Package-visible so VideoPlayerView can send events this class has no method for; null means
     * no controller is attached.
     */
    IMediaControllerListener listener = null;

    /**
     * Needs a non-null factory and always asks for a non-embedded controller; the two-argument
     * form accepts a null factory and leaves the listener null.
     */
    public MediaControllerProxy(ControllerFactory factory) {
        listener = factory.createListener(false);
    }

    public MediaControllerProxy(ControllerFactory factory, boolean embedded) {
        if (factory != null)
            listener = factory.createListener(embedded);
    }

    public final void notifyStart() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.START, null);
    }

    public final void notifyPause() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.PAUSE, null);
    }

    public final void notifySeek() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.SEEK, null);
    }

    public final void notifyEnterFullScreen() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.ENTER_FULL_SCREEN, null);
    }

    public final void notifyExitFullScreen() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.EXIT_FULL_SCREEN, null);
    }

    public final void notifyPrepared() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.PREPARED, null);
    }

    public final void notifyCompletion() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.COMPLETION, null);
    }

    /**
     * The title falls back to the video URL when the page title is null or empty, so an untitled
     * page sends the same string as title and videoUrl. info and its webView must be non-null once
     * a listener exists.
     */
    public final void notifyVideoInfo(VideoPageInfo info) {
        if (listener != null) {
            Bundle args = new Bundle();
            args.putString("pageUrl", info.pageUrl);
            String title = info.webView.getTitle();
            args.putString("title", (title == null || title.length() <= 0) ? info.url : title );
            args.putString("videoUrl", info.url);
            listener.notifyMediaController(MediaControllerEvent.VIDEO_INFO, args);
        }
    }

    /**
     * The int is boxed to an Integer to travel as the event argument.
     */
    public final void notifyDuration(int duration) {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.DURATION, duration);
    }

    public final void setMediaPlayer(IMediaPlayerControl mediaplayer) {
        if (listener != null)
            listener.setMediaPlayer(mediaplayer);
    }

    public final void setAnchorView(View view) {
        if (listener != null)
            listener.setAnchorView(view);
    }

    public final void show() {
        if (listener != null)
            listener.show();
    }

    public final boolean isShowing() {
        return listener != null && listener.isShowing();
    }

    public final void hide() {
        if (listener != null)
            listener.hide();
    }

    public final void notifyRequestClose() {
        if (listener != null)
            listener.notifyMediaController(MediaControllerEvent.REQUEST_CLOSE, null);
    }
}
