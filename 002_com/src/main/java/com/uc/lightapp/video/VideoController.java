package com.uc.lightapp.video;

import android.content.Context;
import android.view.View;

import com.MelvaLor.Public.Interface.IMediaControllerListener;
import com.MelvaLor.Public.Interface.IMediaPlayerControl;
import com.uc.lightapp.focus.WindowFocusEvent;
import com.uc.lightapp.focus.WindowFocusListener;

/**
 * The controller of a video the page plays: it keeps the player and pauses it when the window
 * loses focus.
 */
public class VideoController implements IMediaControllerListener, WindowFocusListener {
    final Context context;
    final boolean fullscreen;
    private IMediaPlayerControl player;
    private View anchor;
    private boolean showing;
    private boolean enabled = true;

    public VideoController(Context context, boolean fullscreen) {
        this.context = context;
        this.fullscreen = fullscreen;
    }

    @Override
    public void setMediaPlayer(IMediaPlayerControl player) {
        this.player = player;
    }

    @Override
    public IMediaPlayerControl getMediaPlayerController() {
        return player;
    }

    @Override
    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void show() {
        showing = enabled;
    }

    @Override
    public void show(int timeout) {
        show();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void hide() {
        showing = false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void notifyMediaController(int event, Object data) {
    }

    /** Active while it has a player that plays. */
    @Override
    public boolean isActive() {
        return player != null && player.isPlaying();
    }

    @Override
    public void handleEvent(int event, Object data) {
        if (event == WindowFocusEvent.FOCUS_LOST && player != null && player.canPause())
            player.pause();
    }
}
